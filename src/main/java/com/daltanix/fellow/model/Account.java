/*
 * Holds a member's name, an avatar map of string keys to string values, a phone number and a
 * picked-gift flag. Lombok generates the setters and toString, and the getters are written out by
 * hand.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import java.util.Map;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class Account extends BaseModel {
    private String name;
    private Map<String, String> avatar;
    private String phoneNumber;
    private boolean isPickedGift;

    public String getName() {
        return name;
    }

    public Map<String, String> getAvatar() {
        return avatar;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isPickedGift() {
        return isPickedGift;
    }
}
