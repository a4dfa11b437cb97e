/*
 * Serializable holder for eight string values: a name and a real name, a phone number, a serial
 * number, service center admin and profile uids, an SMS verification code and a zone leader
 * inviter uid. Each field has a plain setter and getter with no checks. Every field stays null
 * until it is set.
 */
package com.daltanix.fellow.model.requestbody;

import java.io.Serializable;

/**
 * Unlike the model classes, it does not extend BaseModel, and no serialVersionUID is declared, so
 * Java derives one from the class structure; adding, removing or retyping a field changes it and
 * stops older serialized instances from being read back.
 */
public class AddPartnerRequestBody implements Serializable {

    private String name;
    private String phoneNumber;
    private String realName;
    private String serialNumber;
    private String serviceCenterAdminUid;
    private String serviceCenterProfileUid;
    private String smsVerificationCode;
    private String zoneLeaderInviterUid;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setServiceCenterAdminUid(String serviceCenterAdminUid) {
        this.serviceCenterAdminUid = serviceCenterAdminUid;
    }

    public void setServiceCenterProfileUid(String serviceCenterProfileUid) {
        this.serviceCenterProfileUid = serviceCenterProfileUid;
    }

    public void setSmsVerificationCode(String smsVerificationCode) {
        this.smsVerificationCode = smsVerificationCode;
    }

    public void setZoneLeaderInviterUid(String zoneLeaderInviterUid) {
        this.zoneLeaderInviterUid = zoneLeaderInviterUid;
    }

    public String getServiceCenterProfileUid() {
        return serviceCenterProfileUid;
    }

    public String getServiceCenterAdminUid() {
        return serviceCenterAdminUid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getZoneLeaderInviterUid() {
        return zoneLeaderInviterUid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSmsVerificationCode() {
        return smsVerificationCode;
    }
}
