/*
 * Carries what a member profile response returns: a token, an href, the role grant, the profile
 * and the privileges. Lombok generates the setters and toString.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class MemberProfileDTO extends BaseModel {
    private String token;
    private String href;
    private Grant grant;
    private AccountProfile accountProfile;
    private AccountPrivilege accountPrivilege;

    public String getToken() {
        return token;
    }

    public String getHref() {
        return href;
    }

    public Grant getGrant() {
        return grant;
    }

    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    public AccountPrivilege getAccountPrivilege() {
        return accountPrivilege;
    }
}
