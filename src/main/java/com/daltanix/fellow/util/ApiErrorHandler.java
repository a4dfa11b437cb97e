/*
 * Maps an ApiException's numeric code to a user-facing message from string resources. Only the
 * first three digits of the code choose the message. Most of the messages embed the full code as
 * their format argument.
 */
package com.daltanix.fellow.util;

import android.content.Context;

import com.daltanix.fellow.R;
import com.daltanix.fellow.RedFishFellowApplication;
import com.daltanix.fellow.net.exception.ApiException;

public class ApiErrorHandler {

    private static final int HTTP_ERROR_CODE_400 = 400;

    private static final int HTTP_ERROR_CODE_429 = 429;

    // 客观错误-无权限
    private static final int HTTP_ERROR_CODE_401 = 401;

    // 主观错误-客户端提供的令牌无权限
    private static final int HTTP_ERROR_CODE_403 = 403;

    // 客观错误-无对应URL路径
    private static final int HTTP_ERROR_CODE_404 = 404;

    // 客观错误-请求不支持的方法
    private static final int HTTP_ERROR_CODE_405 = 405;

    // 服务器内部错误
    private static final int HTTP_ERROR_CODE_500 = 500;

    // 服务器停机
    private static final int HTTP_ERROR_CODE_503 = 503;

    public static String errorMessage(Throwable e) {
        // Callers must pass an ApiException; any other Throwable fails this cast.
        ApiException ex = (ApiException) e;
        String errorMessage = String.valueOf(ex.getCode());
        // The code must have at least three digits. For example, 40312 gives 403 and the
        // token_expired text with 40312 embedded. Local code 1002 gives 100 and gets the default
        // message.
        Integer code = Integer.valueOf(errorMessage.substring(0, 3));
        Context context = RedFishFellowApplication.getContext();
        String message;
        switch (code) {
            case HTTP_ERROR_CODE_400:
            case HTTP_ERROR_CODE_429:
                message = context.getString(R.string.system_error, errorMessage);
                break;
            case HTTP_ERROR_CODE_401:
                message = context.getString(R.string.no_authentication, errorMessage);
                break;
            case HTTP_ERROR_CODE_403:
                message = context.getString(R.string.token_expired, errorMessage);
                break;
            case HTTP_ERROR_CODE_404:
                message = context.getString(R.string.api_no_data, errorMessage);
                break;
            case HTTP_ERROR_CODE_405:
                message = context.getString(R.string.system_error, errorMessage);
                break;
            // The shutdown message is the only one built without the code.
            case HTTP_ERROR_CODE_503:
                message = context.getString(R.string.system_closed);
                break;
            case HTTP_ERROR_CODE_500:
            // 500 and any prefix not listed here share the generic network message.
            default:
                message = context.getString(R.string.default_net_work_error, errorMessage);
                break;
        }
        return message;
    }
}
