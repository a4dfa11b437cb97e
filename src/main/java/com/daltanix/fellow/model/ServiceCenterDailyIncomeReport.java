/*
 * Holds a service center's income figures, keyed by merchant profile id and name, with year, month
 * and day kept as strings. getExcelDataList renders them as a six-column spreadsheet row that
 * starts with the day. The fields are protected so that ServiceCenterMonthIncomeReport can reuse
 * them and change only the first column. Setters come from Lombok and getters are written out by
 * hand.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.base.BaseSummary;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Setter;

public class ServiceCenterDailyIncomeReport extends BaseSummary {
    /**
     * Date parts are Strings, so String.valueOf(day) yields the text "null" when day was never
     * set.
     */
    @Setter
    protected String day;
    @Setter
    protected BigDecimal estimatedIncomes;
    @Setter
    protected int fellowCount;

    @Setter
    protected int memberCount;
    @Setter
    protected String merchantProfileUid;
    @Setter
    protected String month;
    @Setter
    protected String name;
    @Setter
    protected BigDecimal netIncomes;
    @Setter
    protected BigDecimal platformAward;
    @Setter
    protected int settledFellowCount;
    @Setter
    protected int settledMemberCount;
    @Setter
    protected BigDecimal tradeAmount;
    @Setter
    protected int tradeCount;
    @Setter
    protected String year;

    public String getMerchantProfileUid() {
        return merchantProfileUid;
    }

    public String getName() {
        return name;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public int getFellowCount() {
        return fellowCount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getSettledFellowCount() {
        return settledFellowCount;
    }

    public int getSettledMemberCount() {
        return settledMemberCount;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public BigDecimal getTradeAmount() {
        return tradeAmount;
    }

    public BigDecimal getEstimatedIncomes() {
        return estimatedIncomes;
    }

    public BigDecimal getPlatformAward() {
        return platformAward;
    }

    public BigDecimal getNetIncomes() {
        return netIncomes;
    }

    @Override
    public ArrayList<String> getExcelDataList() {
        return Lists.newArrayList(
                String.valueOf(day),
                memberCount + (settledMemberCount > 0 ? "(赠" + settledMemberCount + ")" : ""),
                String.valueOf(tradeAmount),
                String.valueOf(estimatedIncomes),
                String.valueOf(platformAward),
                String.valueOf(netIncomes));
    }
}
