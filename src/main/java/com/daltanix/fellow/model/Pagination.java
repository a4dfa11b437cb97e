package com.daltanix.fellow.model;

import java.io.Serializable;

import lombok.Setter;
import lombok.ToString;

/**
 * The page a list reply holds.
 */
@Setter
@ToString
public class Pagination implements Serializable {
    private int pageNumber;
    private int pageSize;
    private int totalCount;
}
