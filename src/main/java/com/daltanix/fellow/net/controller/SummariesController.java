/*
 * Report and summary requests for the service center, fellow, zone leader, partner and member
 * views. All of them go through the two-argument composeResult, so failures use BaseController's
 * shared toast handling. The six report methods with no date parameters take the current date from
 * the device clock on each call. The rest forward the caller's year, month and page number
 * unchanged, and paginated lists request pages of 20.
 */
package com.daltanix.fellow.net.controller;

import com.daltanix.fellow.model.FellowSummary;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.MemberSummary;
import com.daltanix.fellow.model.OrderSummary;
import com.daltanix.fellow.model.PartnerDailyIncomeReport;
import com.daltanix.fellow.model.PartnerMonthIncomeReport;
import com.daltanix.fellow.model.PartnerMonthSummary;
import com.daltanix.fellow.model.RefundSummary;
import com.daltanix.fellow.model.ServiceCenterDailyIncomeReport;
import com.daltanix.fellow.model.ServiceCenterMonthIncomeReport;
import com.daltanix.fellow.model.ServiceCenterMonthPartnerDetail;
import com.daltanix.fellow.model.SummariesReportData;
import com.daltanix.fellow.net.ServiceResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.joda.time.DateTime;

public class SummariesController extends BaseController {
    public static void requestServiceCenterMonthReport(Consumer<SummariesReportData> successObservable) {
        // Joda's DateTime.now() uses the default time zone, so near midnight or a month boundary
        // the values sent follow the device's local zone.
        DateTime now = DateTime.now();
        // getMonthOfYear is 1-based, 1 for January to 12 for December, so no offset is added
        // before sending.
        Observable<ServiceResponse<SummariesReportData>> observable = getApiService().requestServiceCenterMonthReport(now
                .getYear(), now.getMonthOfYear());
        composeResult(observable, successObservable);
    }

    public static void requestServiceCenterDailyReport(Consumer<SummariesReportData> successObservable) {
        DateTime now = DateTime.now();
        // Year, month and day of month are all read from one DateTime, so they come from the same
        // instant.
        Observable<ServiceResponse<SummariesReportData>> observable = getApiService().requestServiceCenterDailyReport(now
                .getYear(), now.getMonthOfYear(), now.getDayOfMonth());
        composeResult(observable, successObservable);
    }

    /**
     * Same current-month request as requestServiceCenterMonthReport, but sent to the fellow report
     * endpoint.
     */
    public static void requestFellowMonthReport(Consumer<SummariesReportData> successObservable) {
        DateTime now = DateTime.now();
        Observable<ServiceResponse<SummariesReportData>> observable = getApiService().requestFellowMonthReport(now
                .getYear(), now.getMonthOfYear());
        composeResult(observable, successObservable);
    }

    /**
     * Daily counterpart of requestFellowMonthReport, again using today's year, month and day.
     */
    public static void requestFellowDailyReport(Consumer<SummariesReportData> successObservable) {
        DateTime now = DateTime.now();
        Observable<ServiceResponse<SummariesReportData>> observable = getApiService().requestFellowDailyReport(now
                .getYear(), now.getMonthOfYear(), now.getDayOfMonth());
        composeResult(observable, successObservable);
    }

    /**
     * Zone leader version of the current-month report; the consumer gets the same
     * SummariesReportData type as the other report methods.
     */
    public static void requestZoneLeaderMonthReport(Consumer<SummariesReportData> successObservable) {
        DateTime now = DateTime.now();
        Observable<ServiceResponse<SummariesReportData>> observable = getApiService().requestZoneLeaderMonthReport(now
                .getYear(), now.getMonthOfYear());
        composeResult(observable, successObservable);
    }

    /**
     * Today's zone leader report. Like every dated method here, it reads the clock when called,
     * not when the response arrives.
     */
    public static void requestZoneLeaderDailyReport(Consumer<SummariesReportData> successObservable) {
        DateTime now = DateTime.now();
        Observable<ServiceResponse<SummariesReportData>> observable = getApiService().requestZoneLeaderDailyReport(now
                .getYear(), now.getMonthOfYear(), now.getDayOfMonth());
        composeResult(observable, successObservable);
    }

    /**
     * The caller's year and month are sent as given, with no range check here.
     */
    public static void requestMemberSummary(int year, int month , Consumer<ListData<MemberSummary>> successObservable) {
        Observable<ServiceResponse<ListData<MemberSummary>>> observable =  getApiService().requestMemberSummary(year, month);
        composeResult(observable, successObservable);
    }

    public static void requestFellowSummary(int year, int month, Consumer<ListData<FellowSummary>> successObservable) {
        Observable<ServiceResponse<ListData<FellowSummary>>> observable =  getApiService().requestFellowSummary(year, month);
        composeResult(observable, successObservable);
    }

    /**
     * pageNumber comes from the caller and the page size is fixed at 20; refund summaries below
     * page the same way.
     */
    public static void requestOrderSummary(int year, int month, int pageNumber, Consumer<ListData<OrderSummary>> successObservable) {
        Observable<ServiceResponse<ListData<OrderSummary>>> observable =  getApiService().requestOrderSummary(year, month, pageNumber, 20);
        composeResult(observable, successObservable);
    }

    public static void requestRefundSummary(int year, int month, int pageNumber, Consumer<ListData<RefundSummary>> successObservable) {
        Observable<ServiceResponse<ListData<RefundSummary>>> observable =  getApiService().requestRefundSummary(year, month, pageNumber, 20);
        composeResult(observable, successObservable);
    }

    /**
     * Year-level summary: one year goes in and a ListData of monthly income reports comes out.
     * requestServiceCenterMonthDetail drills into one month as daily reports.
     */
    public static void requestServiceCenterMonthSummary(int year, Consumer<ListData<ServiceCenterMonthIncomeReport>> successObservable) {
        Observable<ServiceResponse<ListData<ServiceCenterMonthIncomeReport>>> observable =  getApiService().requestServiceCenterMonthSummary(year);
        composeResult(observable, successObservable);
    }

    public static void requestServiceCenterMonthDetail(int year, int month, Consumer<ListData<ServiceCenterDailyIncomeReport>> successObservable) {
        Observable<ServiceResponse<ListData<ServiceCenterDailyIncomeReport>>> observable =  getApiService().requestServiceCenterMonthDetail(year, month);
        composeResult(observable, successObservable);
    }

    /**
     * Per-partner breakdown for a single service-center month.
     */
    public static void requestServiceCenterMonthPartnerDetail(int year, int month, Consumer<ListData<ServiceCenterMonthPartnerDetail>> successObservable) {
        Observable<ServiceResponse<ListData<ServiceCenterMonthPartnerDetail>>> observable =  getApiService().requestServiceCenterMonthPartnerDetail(year, month);
        composeResult(observable, successObservable);
    }

    /**
     * Partner counterpart of the service-center yearly summary, returning monthly income reports
     * for the given year.
     */
    public static void requestPartnerMonthSummary(int year, Consumer<ListData<PartnerMonthIncomeReport>> successObservable) {
        Observable<ServiceResponse<ListData<PartnerMonthIncomeReport>>> observable =  getApiService().requestPartnerMonthSummary(year);
        composeResult(observable, successObservable);
    }

    /**
     * Daily income reports for one partner month.
     */
    public static void requestPartnerMonthDetail(int year, int month, Consumer<ListData<PartnerDailyIncomeReport>> successObservable) {
        Observable<ServiceResponse<ListData<PartnerDailyIncomeReport>>> observable =  getApiService().requestPartnerMonthDetail(year, month);
        composeResult(observable, successObservable);
    }

    /**
     * The only partner method with paging, again fixed at 20 per page; its list holds
     * PartnerMonthSummary entries.
     */
    public static void requestPartnerMonthFellowDetail(int year, int month, int pageNumber, Consumer<ListData<PartnerMonthSummary>> successObservable) {
        Observable<ServiceResponse<ListData<PartnerMonthSummary>>> observable =  getApiService().requestPartnerMonthFellowDetail(year, month, pageNumber, 20);
        composeResult(observable, successObservable);
    }

}
