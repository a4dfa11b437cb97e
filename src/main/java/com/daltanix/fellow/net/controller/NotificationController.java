/*
 * Sends SMS requests whose only visible outcome is a possible error toast. Each method uses the
 * single-argument composeResult, so a success is ignored and nothing is returned to the caller.
 */
package com.daltanix.fellow.net.controller;

import com.daltanix.fellow.net.ServiceResponse;

import io.reactivex.Observable;

public class NotificationController extends BaseController{

    private static final String SMS_TARGET_REFUND = "COMMODITY_REFUNDED";
    private static final String SMS_TARGET_LOGIN = "LOGIN_CONFIRMATION";
    private static final String SMS_REGISTRY_CONFIRMATION = "REGISTRY_CONFIRMATION";

    public static void requestLoginVerificationCode(String phone) {
        // The login message needs no extra value, so the third argument is null; only the refund
        // message sends one, the product name.
        Observable<ServiceResponse<Object>> sender = getApiService().sendSms(phone, SMS_TARGET_LOGIN, null);
        composeResult(sender);
    }

    public static void requestRegistVerificationCode(String phone) {
        Observable<ServiceResponse<Object>> sender = getApiService().sendRegistSms(phone, SMS_REGISTRY_CONFIRMATION, null);
        composeResult(sender);
    }

    public static void sendRefundSms(String phone, String productName) {
        Observable<ServiceResponse<Object>> sender = getApiService().sendSms(phone, SMS_TARGET_REFUND, productName);
        composeResult(sender);
    }
}
