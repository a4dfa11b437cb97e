/*
 * Holds an account's relationship degree and type, money saved, commodities bought, membership
 * begin and end times as longs, gift state and count, virtual coin balance and status. It
 * implements Serializable directly instead of extending BaseModel. Lombok supplies the setters and
 * toString.
 */
package com.daltanix.fellow.model;

import java.io.Serializable;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class AccountPrivilege implements Serializable {
    private String relationshipDegree;
    private String relationshipType;
    /**
     * Money saved is a float here, while the income models use BigDecimal.
     */
    private float savedMoneyAmount;
    private int boughtCommoditiesAmount;
    private long membershipTimeBegin;
    private long membershipTimeEnd;
    private String giftCollected;
    private int giftAmount;
    private int virtualCoinBalance;
    private String status;

    public String getRelationshipDegree() {
        return relationshipDegree;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public float getSavedMoneyAmount() {
        return savedMoneyAmount;
    }

    public int getBoughtCommoditiesAmount() {
        return boughtCommoditiesAmount;
    }

    public long getMembershipTimeBegin() {
        return membershipTimeBegin;
    }

    public long getMembershipTimeEnd() {
        return membershipTimeEnd;
    }

    public String getGiftCollected() {
        return giftCollected;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public int getVirtualCoinBalance() {
        return virtualCoinBalance;
    }

    public String getStatus() {
        return status;
    }
}
