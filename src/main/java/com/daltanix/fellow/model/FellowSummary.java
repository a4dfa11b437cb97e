package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseMemberSummary;
import com.daltanix.fellow.util.DateTimeUtil;

import java.util.ArrayList;

public class FellowSummary extends BaseMemberSummary {
    @Override
    public ArrayList<String> getExcelDataList() {
        // Cleared first so repeated calls do not stack rows. Added before the base class appends
        // its columns, so the date is the first cell.
        rowDataList.clear();
        rowDataList.add(DateTimeUtil.getYyMmDdStr(createdTime));
        super.getExcelDataList();
        return rowDataList;
    }
}
