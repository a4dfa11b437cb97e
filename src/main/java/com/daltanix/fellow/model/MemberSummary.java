/*
 * A member row whose first cell is the month and day when the relationship began, followed by the
 * base class's columns.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseMemberSummary;
import com.daltanix.fellow.util.DateTimeUtil;

import java.util.ArrayList;

import lombok.Getter;
import lombok.Setter;

public class MemberSummary extends BaseMemberSummary {
    @Setter
    @Getter
    private long relationshipTimeBegin;

    @Override
    public ArrayList<String> getExcelDataList() {
        // Clearing first stops repeated exports from piling up cells, and the date is added before
        // the base columns.
        rowDataList.clear();
        rowDataList.add(DateTimeUtil.getMmDdStr(relationshipTimeBegin));
        super.getExcelDataList();
        return rowDataList;
    }
}
