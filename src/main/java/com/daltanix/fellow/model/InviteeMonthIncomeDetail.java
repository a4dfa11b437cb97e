/*
 * One invitee's income figures for a month, exported as one table row. It holds a name, member and
 * settled-member counts, and trade, estimated, platform-reward and net amounts as BigDecimal.
 * getExcelDataList turns these into six display strings in a fixed column order, and any screen's
 * headers must follow that order. Lombok adds setters only.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.base.BaseSummary;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Setter;

@Setter
public class InviteeMonthIncomeDetail extends BaseSummary {
    private String name;
    private int memberCount;
    private int settledMemberCount;
    private BigDecimal tradeAmount;
    private BigDecimal estimatedIncomes;
    private BigDecimal platformReward;
    private BigDecimal netIncomes;

    public String getName() {
        return name;
    }

    public int getMemberCount() {
        return memberCount;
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

    public BigDecimal getPlatformReward() {
        return platformReward;
    }

    public BigDecimal getNetIncomes() {
        return netIncomes;
    }

    @Override
    public ArrayList<String> getExcelDataList() {
        // The cells are name, count, trade, estimated, reward and net. The count shows settled
        // members only when there are some: 5 and 2 give "5(赠2)", while 5 and 0 give "5".
        // String.valueOf turns a null field into the text "null".
        return Lists.newArrayList(
                String.valueOf(name),
                memberCount + (settledMemberCount > 0 ? "(赠" + settledMemberCount + ")" : ""),
                String.valueOf(tradeAmount),
                String.valueOf(estimatedIncomes),
                String.valueOf(platformReward),
                String.valueOf(netIncomes)
        );
    }
}
