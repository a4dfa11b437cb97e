/*
 * Shows one month's income detail for the current role, inside the list frame provided by
 * BaseSummaryFragment. The year and month come from the arguments set by getInstance. A service
 * center admin can toggle between a per-day list and a per-partner list. A seed partner gets only
 * the per-day list, and any other role gets no request when the view is created. Each loader sets
 * the column titles, shows a progress dialog, requests one page of data and hides the dialog after
 * loadData in the success callback. refresh repeats whichever request matches the role and the
 * current toggle.
 */
package com.daltanix.fellow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.daltanix.fellow.R;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.PartnerDailyIncomeReport;
import com.daltanix.fellow.model.ServiceCenterDailyIncomeReport;
import com.daltanix.fellow.model.ServiceCenterMonthPartnerDetail;
import com.daltanix.fellow.net.controller.SummariesController;
import com.daltanix.fellow.util.RFDialogUtil;
import com.daltanix.fellow.util.SessionUtils;

import io.reactivex.functions.Consumer;

public class IncomeMonthDetailListFragment extends BaseSummaryFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout and sets up the shared views, such as title,
        // switchLayout and backArrow, before they are configured here.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The arguments must be set, which getInstance does; a fragment built without them has a
        // null bundle here.
        Bundle bundle = getArguments();

        rightChooseType.setVisibility(View.INVISIBLE);
        // Bundle.getInt returns 0 for a missing key, so a bundle without these keys gives year and
        // month 0.
        monthGlobal = bundle.getInt("BUNDLE_KEY_MONTH");
        yearGlobal = bundle.getInt("BUNDLE_KEY_YEAR");

        roleType = SessionUtils.getRoleType();
        backArrow.setVisibility(View.VISIBLE);
        // Produces a suffix in parentheses with the year followed by 年 and the month followed by
        // 月, appended to the title.
        String currentMonth = "(" + yearGlobal + "年" + monthGlobal + "月)";
        // Only the admin sees the daily and partner toggle. It starts on the daily view, which
        // matches the false default of isPartnerDetail.
        if ("SERVICE_CENTER_ADMIN".equals(roleType)) {
            title.setText(getString(R.string.service_center_month_income_detail) + currentMonth);
            switchLayout.setVisibility(View.VISIBLE);
            switchLeft.setText(getString(R.string.daily_income));
            switchRight.setText(getString(R.string.partner_income));
            showServiceCenterTimeDetail();
        } else if ("SEED_PARTNER".equals(roleType)) {
            title.setText(getString(R.string.partner_month_income_detail) + currentMonth);
            partnerMonthDailyDetail();
        }
        return view;
    }

    /**
     * This is true while the per-partner list is shown. refresh and the two toggle handlers depend
     * on it.
     */
    private boolean isPartnerDetail;
    private String roleType;


    /**
     * Each toggle handler acts only when switching away from the other view, so tapping the active
     * tab does not request again.
     */
    @OnClick(R.id.switch_left)
    public void dailyIncomeInfo(){
        if(isPartnerDetail){
            showServiceCenterTimeDetail();
        }
    }

    @OnClick(R.id.switch_right)
    public void partnerIncomeInfo(){
        if(!isPartnerDetail){
            showPartnerDetail();
        }
    }

    private void showServiceCenterTimeDetail() {
        // The titles and tab colours are set before the request, so the header already matches the
        // chosen view while the data loads.
        titles = getIncomeTitles(getString(R.string.title_date));
        switchLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_red));
        switchRight.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_gray));
        isPartnerDetail = false;
        // Switching views resets pageNumber to 0, so the new list starts from its first page.
        pageNumber = 0;
        serviceCenterMonthDailyDetail();
    }

    private void showPartnerDetail() {
        titles = getIncomeTitles(getString(R.string.title_partner));
        switchLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_gray));
        switchRight.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_red));
        isPartnerDetail = true;
        pageNumber = 0;
        serviceCenterMonthPartnerDetail();
    }

    private void serviceCenterMonthDailyDetail() {
        // The dialog is hidden only in the success callback, after loadData has run.
        RFDialogUtil.showProgressDialog(((AppCompatActivity) getActivity()));
        SummariesController.requestServiceCenterMonthDetail(yearGlobal, monthGlobal,
                new Consumer<ListData<ServiceCenterDailyIncomeReport>>() {
                    @Override
                    public void accept(ListData<ServiceCenterDailyIncomeReport> serviceCenterIncomeReportListData) throws Exception {
                        loadData(serviceCenterIncomeReportListData.getItems());
                        RFDialogUtil.hideProgressDialog();
                    }
                });
    }

    private void partnerMonthDailyDetail() {
        RFDialogUtil.showProgressDialog(((AppCompatActivity) getActivity()));
        SummariesController.requestPartnerMonthDetail(yearGlobal, monthGlobal,
                new Consumer<ListData<PartnerDailyIncomeReport>>()  {
                    @Override
                    public void accept(ListData<PartnerDailyIncomeReport> partnerIncomeReportListData) throws Exception {
                        // Unlike the admin paths, the seed-partner titles are set inside the
                        // callback, just before the rows are loaded.
                        titles = getIncomeTitles(getString(R.string.title_date));
                        loadData(partnerIncomeReportListData.getItems());
                        RFDialogUtil.hideProgressDialog();
                    }
                });
    }

    private void serviceCenterMonthPartnerDetail() {
        RFDialogUtil.showProgressDialog(((AppCompatActivity) getActivity()));
        SummariesController.requestServiceCenterMonthPartnerDetail(yearGlobal, monthGlobal,
                new Consumer<ListData<ServiceCenterMonthPartnerDetail>>()  {
                    @Override
                    public void accept(ListData<ServiceCenterMonthPartnerDetail> serviceCenterMonthPartnerDetailListData) throws Exception {
                        loadData(serviceCenterMonthPartnerDetailListData.getItems());
                        RFDialogUtil.hideProgressDialog();
                    }
                });
    }

    /**
     * Creating the fragment through this method attaches the bundle that onCreateView reads for
     * year and month.
     */
    public static IncomeMonthDetailListFragment getInstance(Bundle bundle) {
        IncomeMonthDetailListFragment incomeMonthDetailListFragment = new IncomeMonthDetailListFragment();
        incomeMonthDetailListFragment.setArguments(bundle);
        return incomeMonthDetailListFragment;
    }

    @Override
    void refresh() {
        // Seed partners always reload the per-day list. Every other role reloads the admin list
        // currently selected by isPartnerDetail.
        if("SEED_PARTNER".equals(roleType)){
            partnerMonthDailyDetail();
        }else {
            if(isPartnerDetail){
                serviceCenterMonthPartnerDetail();
            }else {
                serviceCenterMonthDailyDetail();
            }
        }
    }
}
