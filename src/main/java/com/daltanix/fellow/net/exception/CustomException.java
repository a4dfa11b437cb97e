/*
 * Turns any Throwable raised by a network call into an ApiException that carries a numeric code
 * and a message. Parse and connectivity failures get fixed local codes. An HTTP error response is
 * read for a JSON ServiceResponse, so the server's own code and message are passed on. Anything it
 * does not recognise becomes UNKNOWN.
 */
package com.daltanix.fellow.net.exception;

import android.net.ParseException;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonParseException;
import com.daltanix.fellow.net.ServiceResponse;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

import retrofit2.HttpException;

public class CustomException {

    /**
     * These local codes are in the 1000 range. Read by their first three digits, as
     * ApiErrorHandler does, each one becomes 100 and gets the default message.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    public static ApiException handleException(Throwable e) {
        if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // 解析错误
            return new ApiException(PARSE_ERROR, e.getMessage());
        } else if (e instanceof ConnectException) {
            // 连接网络错误
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
            // 连接网络错误
            return new ApiException(NETWORK_ERROR, e.getMessage());
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            String errorJson = null;
            try {
                // 错误信息
                errorJson = httpException.response().errorBody().string();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            ServiceResponse response = JSON.parseObject(errorJson, ServiceResponse.class);
            // Without a parsed body there is no server code to pass on, so the failure is reported
            // as HTTP_ERROR with the exception's own message.
            if (response == null) {
                return new ApiException(HTTP_ERROR, e.getMessage());
            }
            return new ApiException(response.getCode(), response.getMessage());

        } else {
            return new ApiException(UNKNOWN, e.getMessage());
        }
    }
}
