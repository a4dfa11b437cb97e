/*
 * Declares the app's HTTP endpoints as a Retrofit interface: each method maps to one request whose
 * method, relative path, headers and parameters come from its annotations, and returns an RxJava
 * Observable of a ServiceResponse wrapper. Paths have no leading slash, so Retrofit resolves them
 * against the client's base URL and keeps any path that URL has. Account and auth calls sit under
 * v1/ and mostly carry a url_name:account header, while shopping/v1/ calls declare no headers.
 * Report and summary calls take integer year, month or day path segments, and some list calls add
 * pageNumber and pageSize query parameters.
 */
package com.daltanix.fellow.net;

import com.daltanix.fellow.model.AccountPrivilege;
import com.daltanix.fellow.model.FellowShipIntro;
import com.daltanix.fellow.model.FellowSummary;
import com.daltanix.fellow.model.InviteeMonthIncomeDetail;
import com.daltanix.fellow.model.InviteeMonthIncomeSummary;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.MemberProfileDTO;
import com.daltanix.fellow.model.MemberSummary;
import com.daltanix.fellow.model.MyMessage;
import com.daltanix.fellow.model.OrderSummary;
import com.daltanix.fellow.model.PartnerDailyIncomeReport;
import com.daltanix.fellow.model.PartnerInfo;
import com.daltanix.fellow.model.PartnerMonthIncomeReport;
import com.daltanix.fellow.model.PartnerMonthSummary;
import com.daltanix.fellow.model.RedFishRequestBody;
import com.daltanix.fellow.model.RefundSummary;
import com.daltanix.fellow.model.ServiceCenterDailyIncomeReport;
import com.daltanix.fellow.model.ServiceCenterMonthIncomeReport;
import com.daltanix.fellow.model.ServiceCenterMonthPartnerDetail;
import com.daltanix.fellow.model.SummariesReportData;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * The annotations below spell out v1 literally and do not reference this constant, so changing
     * it leaves every request path as it is.
     */
    String API_VERSION = "v1";

    /**
     * Headers are written as name:value pairs and sent as given; url_name is a custom header, not
     * a standard HTTP one.
     */
    @GET("v1/fellowship/intro")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<FellowShipIntro>> requestFellowShipIntro();

    /**
     * The body object is serialized by whichever converter the Retrofit client was built with; no
     * Content-Type is declared here, so the converter's type applies.
     */
    @POST("shopping/v1/messages")
    Observable<ServiceResponse<Object>> push(@Body RedFishRequestBody requestBody);

    /**
     * Both page values are primitive ints, so they are always sent; pageNumber 2 and pageSize 20
     * give ?pageNumber=2&pageSize=20.
     */
    @GET("shopping/v1/my-messages")
    Observable<ServiceResponse<ListData<MyMessage>>> getMessageList(@Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * A DELETE with no body or parameters; the Object type leaves the response data undeclared.
     */
    @DELETE("v1/auth/logout")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<Object>> logout();

    /**
     * Takes a RedFishRequestBody, the same body type as push, not AddPartnerRequestBody, and adds
     * a realm:CLUB header on the account side.
     */
    @POST("v1/fellowship/zone-leaders")
    @Headers({"url_name:account", "realm:CLUB"})
    Observable<ServiceResponse<Object>> addPartner(@Body RedFishRequestBody requestBody);

    @PATCH("v1/membership/cards")
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<MemberProfileDTO>> prolongMembershipCard(@Field("orderNumber") String orderNumber);


    /**
     * This POST and the GET below share one path; only the HTTP method tells the two calls apart.
     */
    @POST("v1/auth/kaptcha-verification-code")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<Object>> getKaptchaVerificationCode(@Field("phoneNumber") String phoneNumber);

    /**
     * The code goes in the query string, percent-encoded by Retrofit; a null argument drops the
     * parameter entirely.
     */
    @GET("v1/auth/kaptcha-verification-code")
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<Object>> verifyKaptchaVerificationCode(@Query("kaptchaVerificationCode") String kaptchaVerificationCode);


    /**
     * The phone number is percent-encoded as a single path segment under
     * v1/fellowship/zoneleadership.
     */
    @GET("v1/fellowship/zoneleadership/{phoneNumber}")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<PartnerInfo>> requestPartnerInfo(@Path("phoneNumber") String phoneNumber);

    /**
     * Takes no arguments and returns the same MemberProfileDTO type as login and
     * prolongMembershipCard.
     */
    @GET("v1/accounts/my-account")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<MemberProfileDTO>> requestAccountInfo();

    @GET("v1/auth/accounts/{phoneNumber}")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<Object>> requestIsRegist(@Path("phoneNumber") String phoneNumber);

    /**
     * Both values go in the query string; unLogOff sends the same two names, accountProfileUid and
     * action, as form fields instead.
     */
    @GET("v1/fellowship/doable-status")
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    Observable<ServiceResponse<Object>> requestDoableStatus(@Query("accountProfileUid") String accountProfileUid, @Query("action") String action);

    /**
     * The Java parameter is named phoneNumber but goes out as the form field target; Retrofit does
     * not care about the order of these annotations.
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @PUT("v1/membership/cards")
    Observable<ServiceResponse<AccountPrivilege>> updateMembershipCardAccount(@Field("target") String phoneNumber,
                                                                              @Field("orderNumber") String orderNumber);

    /**
     * phoneNumber and smsVerificationCode are sent as form fields in the POST body; a null value
     * for either is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @POST("v1/auth/enrollment")
    Observable<ServiceResponse<MemberProfileDTO>> login(@Field("phoneNumber") String phoneNumber, @Field("smsVerificationCode") String smsVerificationCode);

    /**
     * Four form fields plus the realm:CLUB header; fields are written into the body in parameter
     * order.
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "realm:CLUB", "Content-Type:application/x-www-form-urlencoded"})
    @POST("v1/membership/cards")
    Observable<ServiceResponse<Object>> addMembershipCard(@Field("phoneNumber") String phoneNumber,
                                                          @Field("name") String name,
                                                          @Field("smsVerificationCode") String smsVerificationCode,
                                                          @Field("target") String target);

    /**
     * Same path and fields as sendSms; the two differ only in the realm:CLUB header this one adds.
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "realm:CLUB", "Content-Type:application/x-www-form-urlencoded"})
    @POST("v1/notifications/member-sms")
    Observable<ServiceResponse<Object>> sendRegistSms(@Field("phoneNumber") String phoneNumber,
                                                      @Field("target") String target,
                                                      @Field("keyContent") String keyContent);

    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @POST("v1/notifications/member-sms")
    Observable<ServiceResponse<Object>> sendSms(@Field("phoneNumber") String phoneNumber,
                                                @Field("target") String target,
                                                @Field("keyContent") String keyContent);

    /**
     * PATCH with accountProfileUid and action as form fields, the same pair requestDoableStatus
     * sends as query parameters.
     */
    @FormUrlEncoded
    @Headers({"url_name:account", "Content-Type:application/x-www-form-urlencoded"})
    @PATCH("v1/fellowship/status")
    Observable<ServiceResponse<Object>> unLogOff(@Field("accountProfileUid") String accountProfileUid,
                                                 @Field("action") String action);

    /**
     * Int path values are written as plain decimal strings, so month 3 gives .../orders/{year}/3,
     * not /03, followed by the two page query parameters.
     */
    @GET("shopping/v1/orders/{year}/{month}")
    Observable<ServiceResponse<ListData<OrderSummary>>> requestOrderSummary(@Path("year") int year,
                                                                            @Path("month") int month,
                                                                            @Query("pageNumber") int pageNumber,
                                                                            @Query("pageSize") int pageSize);

    /**
     * Unlike the order and refund calls, the member and fellow summaries take no paging
     * parameters.
     */
    @GET("shopping/v1/members/{year}/{month}")
    Observable<ServiceResponse<ListData<MemberSummary>>> requestMemberSummary(@Path("year") int year,
                                                                              @Path("month") int month);

    @GET("shopping/v1/fellows/{year}/{month}")
    Observable<ServiceResponse<ListData<FellowSummary>>> requestFellowSummary(@Path("year") int year,
                                                                              @Path("month") int month);

    /**
     * Paged like requestOrderSummary, with the same year/month path and pageNumber/pageSize query
     * layout under refunds/.
     */
    @GET("shopping/v1/refunds/{year}/{month}")
    Observable<ServiceResponse<ListData<RefundSummary>>> requestRefundSummary(@Path("year") int year,
                                                                           @Path("month") int month,
                                                                           @Query("pageNumber") int pageNumber,
                                                                           @Query("pageSize") int pageSize);

    /**
     * Appends invite-zone-leaders to the account-summaries year/month path that
     * requestPartnerMonthDetail uses.
     */
    @GET("shopping/v1/account-summaries/{year}/{month}/invite-zone-leaders")
    Observable<ServiceResponse<ListData<InviteeMonthIncomeDetail>>> requestInviteeMonthIncomeDetail(@Path("year") int year,
                                                                                                    @Path("month") int month);

    /**
     * Takes only a year, under invite-incomes rather than account-summaries.
     */
    @GET("shopping/v1/invite-incomes/zone-leaders/{year}")
    Observable<ServiceResponse<ListData<InviteeMonthIncomeSummary>>> requestInviteeMonthIncomeSummary(@Path("year") int year);

    /**
     * Dropping the month segment from this path gives the year-only path of
     * requestPartnerMonthSummary below.
     */
    @GET("shopping/v1/account-summaries/{year}/{month}")
    Observable<ServiceResponse<ListData<PartnerDailyIncomeReport>>> requestPartnerMonthDetail(@Path("year") int year,
                                                                                            @Path("month") int month);

    @GET("shopping/v1/account-summaries/{year}")
    Observable<ServiceResponse<ListData<PartnerMonthIncomeReport>>> requestPartnerMonthSummary(@Path("year") int year);


    /**
     * The four zone-leader and fellow report calls share one shape, details/{year}/{month} for a
     * month plus /{day} for a single day, and each returns SummariesReportData rather than a
     * ListData.
     */
    @GET("shopping/v1/account-summaries/zone-leaders/details/{year}/{month}")
    Observable<ServiceResponse<SummariesReportData>> requestZoneLeaderMonthReport(@Path("year") int year,
                                                                                  @Path("month") int month);

    @GET("shopping/v1/account-summaries/fellows/details/{year}/{month}")
    Observable<ServiceResponse<SummariesReportData>> requestFellowMonthReport(@Path("year") int year,
                                                                                @Path("month") int month);

    /**
     * Adding the day segment narrows the zone-leader report; day 7 gives
     * .../details/{year}/{month}/7.
     */
    @GET("shopping/v1/account-summaries/zone-leaders/details/{year}/{month}/{day}")
    Observable<ServiceResponse<SummariesReportData>> requestZoneLeaderDailyReport(@Path("year") int year,
                                                                                  @Path("month") int month,
                                                                                  @Path("day") int day);

    @GET("shopping/v1/account-summaries/fellows/details/{year}/{month}/{day}")
    Observable<ServiceResponse<SummariesReportData>> requestFellowDailyReport(@Path("year") int year,
                                                                                @Path("month") int month,
                                                                                @Path("day") int day);

    /**
     * Service-center reports follow the same month and day pattern under
     * service-center-summaries/details.
     */
    @GET("shopping/v1/service-center-summaries/details/{year}/{month}")
    Observable<ServiceResponse<SummariesReportData>> requestServiceCenterMonthReport(@Path("year") int year,
                                                                                @Path("month") int month);

    @GET("shopping/v1/service-center-summaries/details/{year}/{month}/{day}")
    Observable<ServiceResponse<SummariesReportData>> requestServiceCenterDailyReport(@Path("year") int year,
                                                                                @Path("month") int month,
                                                                                @Path("day") int day);


    /**
     * Without details/, the same year/month path returns a list of ServiceCenterDailyIncomeReport
     * items instead of SummariesReportData.
     */
    @GET("shopping/v1/service-center-summaries/{year}/{month}")
    Observable<ServiceResponse<ListData<ServiceCenterDailyIncomeReport>>> requestServiceCenterMonthDetail(@Path("year") int year,
                                                                                                          @Path("month") int month);

    /**
     * Shares account-summaries/zone-leaders with requestZoneLeaderMonthReport but omits details/
     * and returns a list instead.
     */
    @GET("shopping/v1/account-summaries/zone-leaders/{year}/{month}")
    Observable<ServiceResponse<ListData<ServiceCenterMonthPartnerDetail>>> requestServiceCenterMonthPartnerDetail(@Path("year") int year,
                                                                                                                 @Path("month") int month);

    /**
     * Year-only form of the requestServiceCenterMonthDetail path.
     */
    @GET("shopping/v1/service-center-summaries/{year}")
    Observable<ServiceResponse<ListData<ServiceCenterMonthIncomeReport>>> requestServiceCenterMonthSummary(@Path("year") int year);


    /**
     * The only paged call under account-summaries; both page values follow the year/month path as
     * query parameters.
     */
    @GET("shopping/v1/account-summaries/fellows/{year}/{month}")
    Observable<ServiceResponse<ListData<PartnerMonthSummary>>> requestPartnerMonthFellowDetail(@Path("year") int year,
                                                                                               @Path("month") int month,
                                                                                               @Query("pageNumber") int pageNumber,
                                                                                               @Query("pageSize") int pageSize);
}
