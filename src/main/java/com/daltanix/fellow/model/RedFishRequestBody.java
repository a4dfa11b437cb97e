package com.daltanix.fellow.model;

/**
 * JSON request body that carries the object under "data".
 */
public class RedFishRequestBody<T> {
    private final T data;

    public RedFishRequestBody(T data) {
        this.data = data;
    }
}
