/*
 * One paid order, exported as a four-cell row. Only the pay date, order name, total price and zone
 * leader name reach the row. Order number, inviter, income owner and member id are available
 * through getters only.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.base.BaseSummary;
import com.daltanix.fellow.util.DateTimeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Setter;

@Setter
public class OrderSummary extends BaseSummary {
    private String name;
    private String incomeOwnerName;
    private String inviterName;
    private String memberProfileUid;
    private String zoneLeaderMemberName;
    private long payTime;
    private String orderNumber;
    private BigDecimal totalPrice;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getZoneLeaderMemberName() {
        return zoneLeaderMemberName;
    }

    public long getPayTime() {
        return payTime;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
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

    @Override
    public ArrayList<String> getExcelDataList() {
        // The date is formatted with getYyMmDdStr from payTime. Name and zone leader go in as they
        // are, so a null stays a null entry, while a null totalPrice becomes the text "null".
        return Lists.newArrayList(
                DateTimeUtil.getYyMmDdStr(payTime),
                name,
                String.valueOf(totalPrice),
                zoneLeaderMemberName
        );
    }
}
