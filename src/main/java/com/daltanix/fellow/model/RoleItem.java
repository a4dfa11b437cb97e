package com.daltanix.fellow.model;

import java.io.Serializable;

import lombok.Setter;

/**
 * One role a user can act as: its name, its code and the token that authorizes its requests.
 */
@Setter
public class RoleItem implements Serializable {
    private String name;
    private String code;
    private String token;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
