/*
 * One day of partner income, exported as a six-cell row. The fields are protected, so subclasses
 * can read and fill them directly. Month, fellow count and zone leader name are held but not
 * exported. The column layout matches InviteeMonthIncomeDetail, with the day in the first cell
 * where that class has a name. Lombok adds setters only.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.base.BaseSummary;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Setter;

@Setter
public class PartnerDailyIncomeReport extends BaseSummary {
    protected String zoneLeaderMemberName;
    protected int month;
    protected int day;
    protected int memberCount;
    protected int fellowCount;
    protected int settledMemberCount;
    protected BigDecimal platformAward;
    protected BigDecimal tradeAmount;
    protected BigDecimal estimatedIncomes;
    protected BigDecimal netIncomes;

    public String getZoneLeaderMemberName() {
        return zoneLeaderMemberName;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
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

    public BigDecimal getPlatformAward() {
        return platformAward;
    }

    public BigDecimal getTradeAmount() {
        return tradeAmount;
    }

    public BigDecimal getEstimatedIncomes() {
        return estimatedIncomes;
    }

    public BigDecimal getNetIncomes() {
        return netIncomes;
    }

    @Override
    public ArrayList<String> getExcelDataList() {
        // For example, day 7 with 10 members and 0 settled gives "7" and "10". With 3 settled, the
        // count becomes "10(赠3)". The amounts follow in the order trade, estimated, award, net.
        return Lists.newArrayList(
                String.valueOf(day),
                memberCount + (settledMemberCount > 0 ? "(赠" + settledMemberCount + ")" : ""),
                String.valueOf(tradeAmount),
                String.valueOf(estimatedIncomes),
                String.valueOf(platformAward),
                String.valueOf(netIncomes)
        );
    }
}
