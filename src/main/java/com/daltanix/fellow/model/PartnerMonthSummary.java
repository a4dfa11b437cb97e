/*
 * Carries one partner's figures for a month (phone, name, member and fellow counts, trade amount
 * and estimated incomes) and turns them into a six-column spreadsheet row through
 * getExcelDataList. Setters come from Lombok and getters are written out by hand.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.base.BaseSummary;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Setter;

public class PartnerMonthSummary extends BaseSummary {
    @Setter
    private BigDecimal estimatedIncomes;
    @Setter
    private int fellowCount;
    @Setter
    private int memberCount;
    /**
     * Month is an int here, while the service-center reports keep it as a String.
     */
    @Setter
    private int month;
    @Setter
    private String name;
    @Setter
    private String phoneNumber;
    @Setter
    private BigDecimal tradeAmount;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }

    public int getMonth() {
        return month;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getFellowCount() {
        return fellowCount;
    }

    public BigDecimal getTradeAmount() {
        return tradeAmount;
    }

    public BigDecimal getEstimatedIncomes() {
        return estimatedIncomes;
    }

    @Override
    public ArrayList<String> getExcelDataList() {
        return Lists.newArrayList(
                phoneNumber,
                name,
                String.valueOf(memberCount),
                String.valueOf(fellowCount),
                String.valueOf(tradeAmount),
                String.valueOf(estimatedIncomes));
    }
}
