package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseMemberSummary;
import com.daltanix.fellow.util.DateTimeUtil;

import java.util.ArrayList;

public class FellowSummary extends BaseMemberSummary {
    @Override
    public ArrayList<String> getExcelDataList() {
        // Added before the base class appends its columns, so the date is the first cell.
        rowDataList.add(DateTimeUtil.getYyMmDdStr(createdTime));
        super.getExcelDataList();
        return rowDataList;
    }
}
