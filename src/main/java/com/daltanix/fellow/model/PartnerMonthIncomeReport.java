/*
 * Reuses the fields of PartnerDailyIncomeReport and overrides only the spreadsheet row, whose
 * first column is the month.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;

import java.util.ArrayList;

public class PartnerMonthIncomeReport extends PartnerDailyIncomeReport {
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
