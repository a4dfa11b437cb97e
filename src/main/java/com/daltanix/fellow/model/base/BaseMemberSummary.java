/*
 * Holds a member's name, phone number, zone leader name and inviter name on top of the inherited
 * uid and creation time, and turns those four values into one spreadsheet row through
 * getExcelDataList.
 */
package com.daltanix.fellow.model.base;

import java.util.ArrayList;

public class BaseMemberSummary extends BaseSummary {
    protected String name;
    protected String phoneNumber;
    protected String zoneLeaderMemberName;
    protected String inviterName;
    protected ArrayList<String> rowDataList = new ArrayList<>();

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRowDataList(ArrayList<String> rowDataList) {
        this.rowDataList = rowDataList;
    }

    public void setZoneLeaderMemberName(String zoneLeaderMemberName) {
        this.zoneLeaderMemberName = zoneLeaderMemberName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getZoneLeaderMemberName() {
        return zoneLeaderMemberName;
    }

    public String getInviterName() {
        return inviterName;
    }

    public ArrayList<String> getRowDataList() {
        return rowDataList;
    }

    @Override
    public ArrayList<String> getExcelDataList() {
        // Appends the four values in this order after whatever the list already holds and returns
        // that same list, so a second call on one object yields eight entries; null fields become
        // null elements.
        rowDataList.add(name);
        rowDataList.add(phoneNumber);
        rowDataList.add(zoneLeaderMemberName);
        rowDataList.add(inviterName);
        return rowDataList;
    }
}
