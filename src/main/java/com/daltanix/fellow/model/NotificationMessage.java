/*
 * A notification for one member profile, with title, content, update time and a viewed marker. The
 * viewed marker is a String, not a boolean. Lombok adds setters only.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import lombok.Setter;

@Setter
public class NotificationMessage extends BaseModel {
    private String id;
    private String memberProfileUid;
    private String title;
    private String content;
    private String viewed;
    private long updatedTime;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getMemberProfileUid() {
        return memberProfileUid;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public String getViewed() {
        return viewed;
    }
}
