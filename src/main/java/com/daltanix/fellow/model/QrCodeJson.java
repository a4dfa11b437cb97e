/*
 * Carries an account phone number, an account profile id and a real name, the same three fields
 * PartnerInfo holds, with Lombok setters and plain getters; any field never set reads as null.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import lombok.Setter;

public class QrCodeJson extends BaseModel {
    @Setter
    private String accountPhoneNumber;
    @Setter
    private String accountProfileUid;
    @Setter
    private String realName;

    public String getAccountProfileUid() {
        return accountProfileUid;
    }

    public String getAccountPhoneNumber() {
        return accountPhoneNumber;
    }

    public String getRealName() {
        return realName;
    }
}
