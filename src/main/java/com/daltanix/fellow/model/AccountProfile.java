/*
 * Holds the profile part of a member: name, head image URL, phone number and realm. Lombok
 * generates the setters and toString.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class AccountProfile extends BaseModel {
    private String name;
    private String headImageUrl;
    private String phoneNumber;
    private String realm;

    public String getName() {
        return name;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRealm() {
        return realm;
    }
}
