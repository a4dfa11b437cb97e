/*
 * Carries one zone leader's monthly figures: serial number, member, fellow and settled member
 * counts, trade amount, estimated incomes, platform award and net incomes. getExcelDataList
 * renders them as a six-column spreadsheet row. The columns follow the same order as the
 * service-center income reports, with the zone leader name in the first slot. Setters come from
 * Lombok and getters are written out by hand.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.base.BaseSummary;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Setter;

public class ServiceCenterMonthPartnerDetail extends BaseSummary {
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
    private String serialNumber;
    @Setter
    private int settledMemberCount;
    @Setter
    private BigDecimal tradeAmount;
    @Setter
    private String zoneLeaderMemberName;

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getZoneLeaderMemberName() {
        return zoneLeaderMemberName;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public int getFellowCount() {
        return fellowCount;
    }

    public int getSettledMemberCount() {
        return settledMemberCount;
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
                String.valueOf(zoneLeaderMemberName),
                memberCount + (settledMemberCount > 0 ? "(赠" + settledMemberCount + ")" : ""),
                String.valueOf(tradeAmount),
                String.valueOf(estimatedIncomes),
                String.valueOf(platformAward),
                String.valueOf(netIncomes));
    }
}
