/*
 * Static entry points for sign-in, account and partner requests. Each method builds one ApiService
 * call from its arguments and hands it to a BaseController composeResult overload, which
 * subscribes at once, so the request starts on the call and nothing is returned. Results arrive
 * only through the given Consumer. Methods without an error consumer use the shared error handler,
 * which toasts an ApiException and broadcasts an app-close intent for its two authorization codes.
 * Methods with an error consumer send every failure to it instead, so neither the toast nor the
 * broadcast happens there.
 */
package com.daltanix.fellow.net.controller;

import com.daltanix.fellow.model.FellowShipIntro;
import com.daltanix.fellow.model.InviteeMonthIncomeDetail;
import com.daltanix.fellow.model.InviteeMonthIncomeSummary;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.MemberProfileDTO;
import com.daltanix.fellow.model.PartnerInfo;
import com.daltanix.fellow.model.RedFishRequestBody;
import com.daltanix.fellow.model.requestbody.AddPartnerRequestBody;
import com.daltanix.fellow.net.ServiceResponse;
import com.daltanix.fellow.util.SessionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class AuthController extends BaseController {

    /**
     * The phone and code go to the server unchanged, with no checking here, and the consumer
     * receives the response's MemberProfileDTO.
     */
    public static void login(String phone, String code, Consumer<MemberProfileDTO> successObservable) {
        Observable<ServiceResponse<MemberProfileDTO>> observable = getApiService().login(phone, code);
        composeResult(observable, successObservable);
    }

    public static void logout(Consumer<Object> successObservable) {
        Observable<ServiceResponse<Object>> observable = getApiService().logout();
        composeResult(observable, successObservable);
    }

    public static void requestKaptchaVerificationCode(String phone, Consumer<Object> successObservable) {
        Observable<ServiceResponse<Object>> sender = getApiService().getKaptchaVerificationCode(phone);
        composeResult(sender, successObservable);
    }

    public static void verifyKaptchaVerificationCode(String verificationCode, Consumer<Object> successObservable) {
        Observable<ServiceResponse<Object>> verifier = getApiService().verifyKaptchaVerificationCode(verificationCode);
        composeResult(verifier, successObservable);
    }

    public static void requestAccountInfo(Consumer<MemberProfileDTO> successObservable) {
        Observable<ServiceResponse<MemberProfileDTO>> observable = getApiService().requestAccountInfo();
        composeResult(observable, successObservable);
    }

    /**
     * The caller's error consumer receives every failure, including the ApiException built from a
     * non-success code, so the caller can branch on that code itself.
     */
    public static void requestIsRegist(String phone, Consumer<Object> successObservable, Consumer<Throwable> throwableConsumer) {
        Observable<ServiceResponse<Object>> observable = getApiService().requestIsRegist(phone);
        composeResult(observable, successObservable, throwableConsumer);
    }

    public static void requestCanSetDisable(Consumer<Object> successObservable, Consumer<Throwable> throwableConsumer) {
        // The uid is read from SessionUtils at call time, before the request is built, and the
        // status is fixed to "DISABLED"; unregist sends the same pair.
        Observable<ServiceResponse<Object>> observable = getApiService().requestDoableStatus(SessionUtils.getAccountProfile().getUid(), "DISABLED");
        composeResult(observable, successObservable, throwableConsumer);
    }

    public static void unregist(Consumer<Object> successObservable) {
        // Same session uid and "DISABLED" status as requestCanSetDisable, but sent through
        // unLogOff, with failures going to the shared toast handler.
        Observable<ServiceResponse<Object>> observable = getApiService().unLogOff(SessionUtils.getAccountProfile().getUid(), "DISABLED");
        composeResult(observable, successObservable);
    }

    public static void requestFellowshipIntro(Consumer<FellowShipIntro> successObservable) {
        Observable<ServiceResponse<FellowShipIntro>> observable = getApiService().requestFellowShipIntro();
        composeResult(observable, successObservable);
    }

    public static void requestPartnerInfo(String partnerPhone, Consumer<PartnerInfo> successObservable, Consumer<Throwable> errorObservable) {
        Observable<ServiceResponse<PartnerInfo>> observable = getApiService().requestPartnerInfo(partnerPhone);
        composeResult(observable, successObservable, errorObservable);
    }

    public static void addPartner(AddPartnerRequestBody requestBody, Consumer<Object> successObservable, Consumer<Throwable> errorObservable) {

        // The request body is wrapped in a new RedFishRequestBody, the form that addPartner takes.
        Observable<ServiceResponse<Object>> observable = getApiService().addPartner(new RedFishRequestBody<>(requestBody));
        composeResult(observable, successObservable, errorObservable);
    }

    public static void requestInviteeMonthIncomeSummary(int year, Consumer<ListData<InviteeMonthIncomeSummary>> successObservable) {
        Observable<ServiceResponse<ListData<InviteeMonthIncomeSummary>>> observable = getApiService().requestInviteeMonthIncomeSummary(year);
        composeResult(observable, successObservable);
    }

    /**
     * Year and month are forwarded unchanged, and the month's entries come back wrapped in
     * ListData, as with the yearly summary above.
     */
    public static void requestInviteeMonthIncomeDetail(int year, int month, Consumer<ListData<InviteeMonthIncomeDetail>> successObservable) {
        Observable<ServiceResponse<ListData<InviteeMonthIncomeDetail>>> observable = getApiService().requestInviteeMonthIncomeDetail(year, month);
        composeResult(observable, successObservable);
    }

    public static void addMembershipCard(String phone, String name, String verificationCode, Consumer<Object> successObserver,
            Consumer<Throwable> throwableConsumer) {
        // The card type is fixed to "GOLD_CARD"; phone, name and code are sent as given, and
        // failures go to throwableConsumer.
        Observable<ServiceResponse<Object>> observable = getApiService().addMembershipCard(phone, name, verificationCode, "GOLD_CARD");
        composeResult(observable, successObserver, throwableConsumer);
    }
}
