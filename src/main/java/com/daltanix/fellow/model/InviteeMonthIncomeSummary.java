/*
 * One month of invite income for a year, exported as two cells: month first, then income. The
 * fragment parses the first cell as an integer month when a row is tapped.
 */
package com.daltanix.fellow.model;

import com.google.common.collect.Lists;
import com.daltanix.fellow.model.base.BaseSummary;

import java.math.BigDecimal;
import java.util.ArrayList;

import lombok.Setter;

@Setter
public class InviteeMonthIncomeSummary extends BaseSummary {
    private String year;
    private BigDecimal inviteIncomes;
    private String month;

    public String getYear() {
        return year;
    }

    public BigDecimal getInviteIncomes() {
        return inviteIncomes;
    }

    public String getMonth() {
        return month;
    }

    @Override
    public ArrayList<String> getExcelDataList() {
        // The month stays text here, so it must hold a plain number for the fragment's
        // Integer.valueOf to succeed.
        return Lists.newArrayList(String.valueOf(month), String.valueOf(inviteIncomes));
    }
}
