/*
 * Serializable base for model objects, carrying a string uid and a creation time stored as a long.
 */
package com.daltanix.fellow.model.base;

import java.io.Serializable;

public class BaseModel implements Serializable {
    protected static final long serialVersionUID = -4289977379100166192L;
    protected String uid;
    protected long createdTime;

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
