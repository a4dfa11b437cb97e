/*
 * A generic page of results, with pagination info and an item list whose type has to extend
 * BaseModel.
 */
package com.daltanix.fellow.model;

import com.daltanix.fellow.model.base.BaseModel;

import java.util.ArrayList;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class ListData<T extends BaseModel> {
    private Pagination pagination;
    private ArrayList<T> items;

    public Pagination getPagination() {
        return pagination;
    }

    public ArrayList<T> getItems() {
        return items;
    }
}
