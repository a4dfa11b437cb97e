package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import lombok.Setter;

/**
 * A message of the message centre; its time is BaseModel's createdTime.
 */
@Setter
public class MyMessage extends BaseModel {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
