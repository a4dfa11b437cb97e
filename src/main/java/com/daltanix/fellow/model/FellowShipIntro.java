/*
 * Holds a member's fellowship details as plain strings: role code, name and alias, team, the
 * member's name and phone, service center, expiry date, seed partner, and contact and
 * service-center observer names and phones. The expiry date is kept as received text and is not
 * parsed. Lombok adds only setters here, with no toString, unlike the other account models.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import lombok.Setter;

@Setter
public class FellowShipIntro extends BaseModel {
    private String roleCode;
    private String roleName;
    private String roleAlias;
    private String teamName;
    private String name;
    private String phoneNumber;
    private String serviceCenterName;
    /**
     * A String rather than a long timestamp, so any date formatting happens wherever it is
     * displayed.
     */
    private String expiryDate;
    private String seedPartnerName;
    private String contactName;
    private String contactPhoneNumber;
    private String serviceCenterObserverName;
    private String serviceCenterObserverPhoneNumber;

    public String getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleAlias() {
        return roleAlias;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getServiceCenterName() {
        return serviceCenterName;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getSeedPartnerName() {
        return seedPartnerName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhoneNumber() {
        return contactPhoneNumber;
    }

    public String getServiceCenterObserverName() {
        return serviceCenterObserverName;
    }

    public String getServiceCenterObserverPhoneNumber() {
        return serviceCenterObserverPhoneNumber;
    }
}
