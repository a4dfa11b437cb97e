package com.daltanix.fellow.model;

import java.io.Serializable;

import lombok.Setter;

/**
 * A partner's state: its code and display name.
 */
@Setter
public class StateModel implements Serializable {
    private String code;
    private String name;
}
