/*
 * Rewrites every outgoing OkHttp request so that it carries the client's identifying headers, then
 * passes it down the chain. The Authorization value is the role token that SessionUtils keeps in
 * preferences. Requests sent after a role is chosen in SessionUtils.showRoles therefore carry that
 * role's token.
 */
package com.daltanix.fellow.net.interceptor;

import com.daltanix.fellow.RedFishFellowApplication;
import com.daltanix.fellow.util.SessionUtils;
import com.daltanix.fellow.util.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class HeaderInterceptor implements Interceptor {

    private static final String HEADER_REALM = "realm";
    private static final String HEADER_CLIENT_ID = "clientId";
    private static final String HEADER_CLIENT_TIME = "clientTime";
    private static final String HEADER_AUTHORIZATION = "Authorization";
    private static final String CLIENT_ID = "REDFISH_ANDROID";
    private static final String REALM_FELLOW = "FELLOW";
    private static final String REALM_CLUB = "CLUB";
    private static final String HEADER_APP_VERSION = "appVersion";
    private static final String HEADER_USER_AGENT = "userAgent";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder builder = originRequest.newBuilder();
        // A caller may set its own realm on the request. The default FELLOW realm is added only
        // when that header is missing or empty.
        if (StringUtils.isEmpty(originRequest.headers().get(HEADER_REALM))) {
            builder.addHeader(HEADER_REALM, REALM_FELLOW);
        }
        // addHeader appends rather than replaces, so these headers are added even if the request
        // already has one with the same name.
        builder.addHeader(HEADER_CLIENT_ID, CLIENT_ID);
        // Milliseconds since the epoch, taken when the request is built here.
        builder.addHeader(HEADER_CLIENT_TIME, String.valueOf(System.currentTimeMillis()));
        builder.addHeader(HEADER_AUTHORIZATION, SessionUtils.getRoleToken());
        builder.addHeader(HEADER_APP_VERSION, RedFishFellowApplication.getAppVersionName());
        builder.addHeader(HEADER_USER_AGENT,
                SystemUtils.getDeviceBrand() + "_" + SystemUtils.getSystemModel() + "_" + SystemUtils.getSystemVersion());
        builder.method(originRequest.method(), originRequest.body());
        Request request = builder.build();
        return chain.proceed(request);
    }
}
