/*
 * A RoleItem that holds child RoleItems; Lombok's toString leaves out inherited fields by default.
 */
package com.daltanix.fellow.model;

import java.util.List;

import lombok.Setter;
import lombok.ToString;

@ToString
public class Role extends RoleItem {

    @Setter
    private List<RoleItem> items;

    public List<RoleItem> getItems() {
        return items;
    }
}
