/*
 * Pairs the chosen role code with the list of roles available to a member, and is serializable
 * with the profile.
 */
package com.daltanix.fellow.model;

import java.io.Serializable;
import java.util.List;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class Grant implements Serializable {
    private String chosenRole;
    private List<Role> roles;

    public String getChosenRole() {
        return chosenRole;
    }

    public List<Role> getRoles() {
        return roles;
    }
}
