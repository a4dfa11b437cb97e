/*
 * Holds a partner's account phone number, account and merchant profile ids, name, real name and
 * state, with Lombok-generated setters and hand-written getters. Any field never set reads back as
 * null.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import lombok.Setter;

public class PartnerInfo extends BaseModel {
    @Setter
    private String accountPhoneNumber;
    @Setter
    private String accountProfileUid;
    @Setter
    private String merchantProfileUid;
    @Setter
    private String name;
    @Setter
    private String realName;
    @Setter
    private StateModel state;

    public String getAccountProfileUid() {
        return accountProfileUid;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public String getAccountPhoneNumber() {
        return accountPhoneNumber;
    }

    public String getMerchantProfileUid() {
        return merchantProfileUid;
    }

    public StateModel getState() {
        return state;
    }
}
