package com.daltanix.fellow.net.exception;

import com.daltanix.fellow.util.ApiErrorHandler;

/**
 * A failed request: the server's code and message, or one of CustomException's local codes.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The text shown to the user, chosen by ApiErrorHandler from the code.
     */
    public String getDisplayMessage() {
        return ApiErrorHandler.errorMessage(this);
    }
}
