/*
 * Checks the shared network layer against a MockWebServer that is set as the Retrofit base URL
 * before each test. It covers the transformer that unwraps a ServiceResponse, the mapping of
 * thrown failures to ApiException codes, and the error texts keyed on a code's first three digits.
 * It also covers the close broadcast sent for two auth error codes, the headers added to requests,
 * and the method, path and body each controller call sends. Setup saves a role token that the
 * header checks expect to see as Authorization.
 */
package com.daltanix.fellow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.daltanix.fellow.activity.MainTabActivity;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.OrderSummary;
import com.daltanix.fellow.model.base.BaseModel;
import com.daltanix.fellow.model.requestbody.AddPartnerRequestBody;
import com.daltanix.fellow.net.RetrofitManager;
import com.daltanix.fellow.net.ServiceResponse;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.net.controller.MessageController;
import com.daltanix.fellow.net.controller.NotificationController;
import com.daltanix.fellow.net.controller.ResponseTransformer;
import com.daltanix.fellow.net.controller.SummariesController;
import com.daltanix.fellow.net.exception.ApiException;
import com.daltanix.fellow.net.exception.CustomException;
import com.daltanix.fellow.util.ApiErrorHandler;
import com.daltanix.fellow.util.SessionUtils;
import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import retrofit2.HttpException;
import retrofit2.Response;

/** The rules under every request: envelope, error mapping, error texts, session end, headers, controllers. */
public class NetRulesTest extends AppTest {

    /**
     * A fresh server for each test, started in setup and shut down in teardown, so queued replies
     * and recorded requests do not carry over between tests.
     */
    private MockWebServer server;

    @Before
    public void startMockServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // Points RetrofitManager at the mock server through the system property it reads; url("/")
        // ends in a slash so relative paths resolve under the server root.
        System.setProperty(RetrofitManager.BASE_URL_PROPERTY, server.url("/").toString());
        SessionUtils.saveRoleToken("role-token");
    }

    @After
    public void stopMockServer() throws Exception {
        server.shutdown();
    }

    /**
     * Builds an envelope by hand so ResponseTransformer can be fed without any network.
     */
    private static <T> ServiceResponse<T> response(int code, String message, T data) {
        ServiceResponse<T> response = new ServiceResponse<>();
        response.setCode(code);
        response.setMessage(message);
        response.setData(data);
        return response;
    }

    /**
     * Wraps a Retrofit error response with the given HTTP status and JSON body, the form Retrofit
     * raises for a non-2xx reply; CustomException reads the body for a server code.
     */
    private static HttpException httpError(int status, String body) {
        return new HttpException(Response.error(status, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    @Test
    public void responseTransformerPassesSuccessAndTurnsOtherCodesIntoApiExceptions() {
        // Code 200000 counts as success: the data is emitted and the stream completes.
        Observable.just(response(200000, "OK", "data")).compose(ResponseTransformer.<String>handleResult())
                .test().assertValue("data").assertComplete();
        // Code 201 with null data still emits a value, a BaseModel object in place of the null
        // data, since a null cannot travel through an Observable.
        TestObserver<Object> empty = Observable.just(response(201, "OK", (Object) null))
                .compose(ResponseTransformer.handleResult()).test();
        assertEquals(BaseModel.class, empty.values().get(0).getClass());
        // Other codes, such as 401000, become an ApiException that carries the envelope's own code
        // and message.
        TestObserver<Object> failed = Observable.just(response(401000, "expired", (Object) null))
                .compose(ResponseTransformer.handleResult()).test();
        ApiException error = (ApiException) failed.errors().get(0);
        assertEquals(401000, error.getCode());
        assertEquals("expired", error.getMessage());
        // A NullPointerException upstream is swallowed: no value, no error, only completion.
        Observable.<ServiceResponse<Object>>error(new NullPointerException()).compose(ResponseTransformer.handleResult())
                .test().assertNoValues().assertNoErrors().assertComplete();
        // A connection failure arrives as an ApiException with NETWORK_ERROR, the same code
        // handleException gives below.
        Observable.<ServiceResponse<Object>>error(new ConnectException()).compose(ResponseTransformer.handleResult())
                .test().assertError(e -> ((ApiException) e).getCode() == CustomException.NETWORK_ERROR);
    }

    @Test
    public void customExceptionMapsEachFailure() {
        // JSON parse failures give PARSE_ERROR, while connection and timeout failures both give
        // NETWORK_ERROR.
        assertEquals(CustomException.PARSE_ERROR, CustomException.handleException(new JsonParseException("x")).getCode());
        assertEquals(CustomException.NETWORK_ERROR, CustomException.handleException(new ConnectException()).getCode());
        assertEquals(CustomException.NETWORK_ERROR, CustomException.handleException(new SocketTimeoutException()).getCode());
        // When an HTTP error body holds an envelope, the code and message come from the body,
        // 403100 and "token invalid", not from the status 403.
        ApiException server = CustomException.handleException(httpError(403, "{\"code\":403100,\"message\":\"token invalid\"}"));
        assertEquals(403100, server.getCode());
        assertEquals("token invalid", server.getMessage());
        // An empty body leaves no server code to read, so the generic HTTP_ERROR is used; an
        // unrelated exception type gives UNKNOWN.
        assertEquals(CustomException.HTTP_ERROR, CustomException.handleException(httpError(502, "")).getCode());
        assertEquals(CustomException.UNKNOWN, CustomException.handleException(new IllegalStateException()).getCode());
    }

    @Test
    public void errorTextsFollowTheFirstThreeDigitsOfTheCode() {
        // The text is chosen by code / 1000. For example, 400101 gives 400 and 429000 gives 429,
        // and both fall to the system-error text. 401 means no permission, 403 means the login has
        // expired, 404 means the endpoint is missing, and 405 goes back to the system error. The
        // full code follows in full-width parentheses.
        assertEquals("系统错误（400101）", ApiErrorHandler.errorMessage(new ApiException(400101, "")));
        assertEquals("系统错误（429000）", ApiErrorHandler.errorMessage(new ApiException(429000, "")));
        assertEquals("没有权限（401000）", ApiErrorHandler.errorMessage(new ApiException(401000, "")));
        assertEquals("登录已失效（403100）", ApiErrorHandler.errorMessage(new ApiException(403100, "")));
        assertEquals("接口不存在（404000）", ApiErrorHandler.errorMessage(new ApiException(404000, "")));
        assertEquals("系统错误（405000）", ApiErrorHandler.errorMessage(new ApiException(405000, "")));
        // 503 gives the maintenance text with no code appended.
        assertEquals("系统维护中，请稍后再试", ApiErrorHandler.errorMessage(new ApiException(503000, "")));
        // A short client-side code such as 1002 gets the network-error text through ApiException's
        // own display message.
        assertEquals("网络异常（1002）", new ApiException(1002, "").getDisplayMessage());
    }

    @Test
    public void sessionEndsOn401000And403100AndOtherErrorsOnlyShowAToast() {
        // Records the action of each close broadcast the main tab screen listens for.
        List<String> closed = new ArrayList<>();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                closed.add(intent.getAction());
            }
        }, new IntentFilter(MainTabActivity.CLOSE_BROADCAST_ACTION));
        // Each code is served with HTTP status code / 1000, for example 403100 → 403 and 500123 →
        // 500, while the body carries the full code.
        int[] codes = {401000, 403100, 500123};
        for (int i = 0; i < codes.length; i++) {
            server.enqueue(new MockResponse().setResponseCode(codes[i] / 1000)
                    .setBody("{\"code\":" + codes[i] + ",\"message\":\"m\"}"));
            AuthController.requestAccountInfo(profile -> { });
            // Each failing call shows one toast, so after call i there are exactly i + 1 toasts;
            // waiting on that count keeps the loop in step with the asynchronous reply.
            int toasts = i + 1;
            await(() -> ShadowToast.shownToastCount() == toasts);
            // Only 401000 and 403100 send the close broadcast, so the count goes 1, 2 and then
            // stays at 2 after 500123.
            assertEquals(Math.min(i + 1, 2), closed.size());
        }
        // The toast joins a fixed prefix and the code with the display text for that code.
        assertEquals("错误码：500123网络异常（500123）", ShadowToast.getTextOfLatestToast());
    }

    private static Context getApplicationContext() {
        return RedFishFellowApplication.getContext();
    }

    @Test
    public void headersCarryTheRoleTokenAndTheFellowRealmUnlessTheCallSetsOne() throws Exception {
        // Two replies are queued, one for each verification-code request below; takeRequest waits
        // until each request has arrived.
        server.enqueue(new MockResponse().setBody("{\"code\":200000}"));
        server.enqueue(new MockResponse().setBody("{\"code\":200000}"));
        NotificationController.requestLoginVerificationCode("13800000001");
        RecordedRequest login = server.takeRequest();
        // A request with no realm of its own gets FELLOW, together with the saved role token, a
        // fixed client id and the app version.
        assertEquals("FELLOW", login.getHeader("realm"));
        assertEquals("role-token", login.getHeader("Authorization"));
        assertEquals("REDFISH_ANDROID", login.getHeader("clientId"));
        assertEquals("1.0.0", login.getHeader("appVersion"));
        NotificationController.requestRegistVerificationCode("13800000001");
        RecordedRequest regist = server.takeRequest();
        // A call that sets its own realm keeps just that one header, CLUB, so the default is not
        // added next to it; the body is form-encoded.
        assertEquals(1, regist.getHeaders().values("realm").size());
        assertEquals("CLUB", regist.getHeader("realm"));
        assertEquals("phoneNumber=13800000001&target=REGISTRY_CONFIRMATION", regist.getBody().readUtf8());
    }

    @Test
    public void eachControllerCallSendsItsRequestAndParsesTheReply() throws Exception {
        // A saved profile with uid u1 supplies the accountProfileUid that the disable-status and
        // unregister calls send.
        com.daltanix.fellow.model.AccountProfile account = new com.daltanix.fellow.model.AccountProfile();
        account.setUid("u1");
        com.daltanix.fellow.model.MemberProfileDTO profile = new com.daltanix.fellow.model.MemberProfileDTO();
        profile.setAccountProfile(account);
        SessionUtils.saveMembershipProfile(profile);
        // The report calls take no date arguments, and their paths end in today's year/month or
        // year/month/day with no zero padding (e.g. 2026/3 and 2026/3/7). The expected paths are
        // therefore built from the clock.
        org.joda.time.DateTime now = org.joda.time.DateTime.now();
        String month = now.getYear() + "/" + now.getMonthOfYear();
        String day = month + "/" + now.getDayOfMonth();
        // A single dispatcher answers every path with the same successful one-item page.
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"code\":200000,\"data\":{\"items\":[{\"name\":\"n\",\"totalPrice\":1.5,\"payTime\":0}]}}");
            }
        });
        List<OrderSummary> orders = new ArrayList<>();
        AddPartnerRequestBody partner = new AddPartnerRequestBody();
        partner.setName("p");
        // Calls and expected requests are paired by index. Each expected line is the method, the
        // path with its query, a space and the body, which is empty for GET and DELETE.
        Runnable[] calls = {
            () -> AuthController.login("1", "2", o -> { }),
            () -> AuthController.logout(o -> { }),
            () -> AuthController.requestKaptchaVerificationCode("1", o -> { }),
            () -> AuthController.verifyKaptchaVerificationCode("k", o -> { }),
            () -> AuthController.requestAccountInfo(o -> { }),
            () -> AuthController.requestIsRegist("1", o -> { }, e -> { }),
            () -> AuthController.requestFellowshipIntro(o -> { }),
            () -> AuthController.requestPartnerInfo("1", o -> { }, e -> { }),
            () -> AuthController.addPartner(partner, o -> { }, e -> { }),
            () -> AuthController.requestInviteeMonthIncomeSummary(2026, o -> { }),
            () -> AuthController.requestInviteeMonthIncomeDetail(2026, 3, o -> { }),
            () -> AuthController.addMembershipCard("1", "n", "c", o -> { }, e -> { }),
            () -> SummariesController.requestMemberSummary(2026, 3, o -> { }),
            () -> SummariesController.requestFellowSummary(2026, 3, o -> { }),
            () -> SummariesController.requestOrderSummary(2026, 3, 2, (ListData<OrderSummary> o) -> orders.addAll(o.getItems())),
            () -> SummariesController.requestRefundSummary(2026, 3, 1, o -> { }),
            () -> SummariesController.requestServiceCenterMonthSummary(2026, o -> { }),
            () -> SummariesController.requestServiceCenterMonthDetail(2026, 3, o -> { }),
            () -> SummariesController.requestServiceCenterMonthPartnerDetail(2026, 3, o -> { }),
            () -> SummariesController.requestPartnerMonthSummary(2026, o -> { }),
            () -> SummariesController.requestPartnerMonthDetail(2026, 3, o -> { }),
            () -> SummariesController.requestPartnerMonthFellowDetail(2026, 3, 0, o -> { }),
            () -> NotificationController.sendRefundSms("1", "tea"),
            () -> MessageController.requestMyMessageList(4, o -> { }),
            () -> AuthController.requestCanSetDisable(o -> { }, e -> { }),
            () -> AuthController.unregist(o -> { }),
            () -> SummariesController.requestServiceCenterMonthReport(o -> { }),
            () -> SummariesController.requestServiceCenterDailyReport(o -> { }),
            () -> SummariesController.requestFellowMonthReport(o -> { }),
            () -> SummariesController.requestFellowDailyReport(o -> { }),
            () -> SummariesController.requestZoneLeaderMonthReport(o -> { }),
            () -> SummariesController.requestZoneLeaderDailyReport(o -> { }),
        };
        // Paged calls send the given page number with pageSize=20, and form bodies list fields in
        // parameter order, some with a fixed target added.
        String[] requests = {
            "POST /v1/auth/enrollment phoneNumber=1&smsVerificationCode=2",
            "DELETE /v1/auth/logout ",
            "POST /v1/auth/kaptcha-verification-code phoneNumber=1",
            "GET /v1/auth/kaptcha-verification-code?kaptchaVerificationCode=k ",
            "GET /v1/accounts/my-account ",
            "GET /v1/auth/accounts/1 ",
            "GET /v1/fellowship/intro ",
            "GET /v1/fellowship/zoneleadership/1 ",
            "POST /v1/fellowship/zone-leaders {\"data\":{\"name\":\"p\"}}",
            "GET /shopping/v1/invite-incomes/zone-leaders/2026 ",
            "GET /shopping/v1/account-summaries/2026/3/invite-zone-leaders ",
            "POST /v1/membership/cards phoneNumber=1&name=n&smsVerificationCode=c&target=GOLD_CARD",
            "GET /shopping/v1/members/2026/3 ",
            "GET /shopping/v1/fellows/2026/3 ",
            "GET /shopping/v1/orders/2026/3?pageNumber=2&pageSize=20 ",
            "GET /shopping/v1/refunds/2026/3?pageNumber=1&pageSize=20 ",
            "GET /shopping/v1/service-center-summaries/2026 ",
            "GET /shopping/v1/service-center-summaries/2026/3 ",
            "GET /shopping/v1/account-summaries/zone-leaders/2026/3 ",
            "GET /shopping/v1/account-summaries/2026 ",
            "GET /shopping/v1/account-summaries/2026/3 ",
            "GET /shopping/v1/account-summaries/fellows/2026/3?pageNumber=0&pageSize=20 ",
            "POST /v1/notifications/member-sms phoneNumber=1&target=COMMODITY_REFUNDED&keyContent=tea",
            "GET /shopping/v1/my-messages?pageNumber=4&pageSize=20 ",
            "GET /v1/fellowship/doable-status?accountProfileUid=u1&action=DISABLED ",
            "PATCH /v1/fellowship/status accountProfileUid=u1&action=DISABLED",
            "GET /shopping/v1/service-center-summaries/details/" + month + " ",
            "GET /shopping/v1/service-center-summaries/details/" + day + " ",
            "GET /shopping/v1/account-summaries/fellows/details/" + month + " ",
            "GET /shopping/v1/account-summaries/fellows/details/" + day + " ",
            "GET /shopping/v1/account-summaries/zone-leaders/details/" + month + " ",
            "GET /shopping/v1/account-summaries/zone-leaders/details/" + day + " ",
        };
        // Each call's request is taken before the next call runs, so recorded requests line up
        // with the arrays by index.
        for (int i = 0; i < calls.length; i++) {
            calls[i].run();
            RecordedRequest request = server.takeRequest();
            assertEquals(requests[i], request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8());
        }
        // Only the order-summary callback keeps its data; its single item shows the reply is
        // parsed, with totalPrice 1.5 printed as "1.5".
        await(() -> orders.size() == 1);
        assertEquals("n", orders.get(0).getName());
        assertEquals("1.5", orders.get(0).getTotalPrice().toString());
    }
}
