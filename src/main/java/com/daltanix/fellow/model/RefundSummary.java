/*
 * Describes one refund: order number, pay and refund times, member id and name, inviter, income
 * owner, zone leader and refund amount. getExcelDataList renders it as a four-column spreadsheet
 * row from the refund time, name, refund amount and zone leader name. The other fields are reached
 * only through their getters.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.base.BaseSummary;
import com.daltanix.fellow.util.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Setter;

public class RefundSummary extends BaseSummary {
    @Setter
    private String incomeOwnerName;
    @Setter
    private String inviterName;
    @Setter
    private String memberProfileUid;
    @Setter
    private String name;
    @Setter
    private String orderNumber;
    /**
     * Times are longs; the row hands refundTime to DateTimeUtil.getYyMmDdStr for formatting, and a
     * time never set stays 0.
     */
    @Setter
    private long payTime;
    @Setter
    private BigDecimal refundAmount;
    @Setter
    private long refundTime;
    @Setter
    private String zoneLeaderMemberName;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getZoneLeaderMemberName() {
        return zoneLeaderMemberName;
    }

    public long getPayTime() {
        return payTime;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public String getName() {
        return name;
    }

    public String getMemberProfileUid() {
        return memberProfileUid;
    }

    public String getInviterName() {
        return inviterName;
    }

    public String getIncomeOwnerName() {
        return incomeOwnerName;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    @Override
    public ArrayList<String> getExcelDataList() {
        return Lists.newArrayList(
                DateTimeUtil.getYyMmDdStr(refundTime),
                name,
                String.valueOf(refundAmount),
                zoneLeaderMemberName
        );
    }
}
