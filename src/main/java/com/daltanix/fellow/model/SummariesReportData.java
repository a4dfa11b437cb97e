/*
 * Bundles counts (members, settled members, fellows, trades) and amounts (trade amount, estimated
 * incomes, platform award, net incomes) with Lombok setters and plain getters. It extends
 * BaseModel rather than BaseSummary and defines no spreadsheet row.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import java.math.BigDecimal;

import lombok.Setter;

public class SummariesReportData extends BaseModel {
    /**
     * Amounts are BigDecimal and stay null until set, while the int counters start at 0, so an
     * amount never set reads as null but a count never set reads as 0.
     */
    @Setter
    private BigDecimal estimatedIncomes;
    @Setter
    private int fellowCount;

    @Setter
    private int memberCount;
    @Setter
    private BigDecimal netIncomes;
    @Setter
    private BigDecimal platformAward;
    @Setter
    private int settledMemberCount;
    @Setter
    private BigDecimal tradeAmount;
    @Setter
    private int tradeCount;

    public int getMemberCount() {
        return memberCount;
    }

    public int getSettledMemberCount() {
        return settledMemberCount;
    }

    public int getFellowCount() {
        return fellowCount;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public BigDecimal getTradeAmount() {
        return tradeAmount;
    }

    public BigDecimal getPlatformAward() {
        return platformAward;
    }

    public BigDecimal getNetIncomes() {
        return netIncomes;
    }

    public BigDecimal getEstimatedIncomes() {
        return estimatedIncomes;
    }
}
