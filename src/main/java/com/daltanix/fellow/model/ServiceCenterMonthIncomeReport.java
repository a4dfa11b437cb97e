/*
 * Reuses every field of ServiceCenterDailyIncomeReport and builds the same six-column row, except
 * that the first column holds the month instead of the day.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class ServiceCenterMonthIncomeReport extends ServiceCenterDailyIncomeReport {
    @Override
    public ArrayList<String> getExcelDataList() {
        return Lists.newArrayList(
                String.valueOf(month),
                memberCount + (settledMemberCount > 0 ? "(赠" + settledMemberCount + ")" : ""),
                String.valueOf(tradeAmount),
                String.valueOf(estimatedIncomes),
                String.valueOf(platformAward),
                String.valueOf(netIncomes));
    }
}
