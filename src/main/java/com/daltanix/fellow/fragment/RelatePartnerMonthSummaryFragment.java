/*
 * Shows a year's income from recommended store managers as a two-column table, one row per month,
 * on top of the shared BaseSummaryFragment. The view is set up once in onCreateView, which then
 * fetches data. Every fetch shows a progress dialog, asks AuthController for the summary of the
 * year in yearGlobal, and in the callback passes the returned items to loadData before hiding the
 * dialog. Refreshing and picking another year both run the same fetch. Tapping a row opens the
 * month's detail screen for that year and month.
 */
package com.daltanix.fellow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.Lists;
import com.daltanix.fellow.R;
import com.daltanix.fellow.activity.RelatePartnerMonthDetailActivity;
import com.daltanix.fellow.model.InviteeMonthIncomeSummary;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.util.ActivityJumper;
import com.daltanix.fellow.util.RFDialogUtil;

import io.reactivex.functions.Consumer;

public class RelatePartnerMonthSummaryFragment extends BaseSummaryFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setYearItems();

        title.setText("推荐店长收益月度汇总");
        // The two headers match the two cells that InviteeMonthIncomeSummary.getExcelDataList
        // returns, which are month and then income.
        titles = Lists.newArrayList("月份", "推荐店长收益");

        switchLayout.setVisibility(View.VISIBLE);
        switchLeft.setText(getString(R.string.invitee_summary_notice));
        switchLeft.setTextSize(12);

        backArrow.setVisibility(View.VISIBLE);
        // The fetch runs each time the view is created, so a recreated view loads fresh data.
        syncInviteeMonthIncomeSummary();

        return view;
    }

    private void syncInviteeMonthIncomeSummary() {
        // The dialog is hidden inside the callback after loadData, not here.
        RFDialogUtil.showProgressDialog((AppCompatActivity)getActivity());
        AuthController.requestInviteeMonthIncomeSummary(yearGlobal, new Consumer<ListData<InviteeMonthIncomeSummary>>() {
            @Override
            public void accept(ListData<InviteeMonthIncomeSummary> inviteeMonthIncomeSummaryListData) throws Exception {
                loadData(inviteeMonthIncomeSummaryListData.getItems());
                RFDialogUtil.hideProgressDialog();
            }
        });
    }

    @Override
    void refresh() {
        syncInviteeMonthIncomeSummary();
    }

    @Override
    protected void syncByChosenItem(int pos) {
        // The chosen year is set before the fetch, which requests with yearGlobal.
        setChosenYear(pos);
        syncInviteeMonthIncomeSummary();
    }

    @Override
    void itemClick(int position) {
        // Column 0 of a data row is the month string from the summary row, e.g. "3" gives 3. The
        // header row gets no click.
        int month = Integer.valueOf(mTableDataList.get(position).get(0));
        // The year and month go out as extras under these two keys, so the detail activity has to
        // read the same keys. For example, a tap on the March row sends yearGlobal and 3.
        new ActivityJumper(getActivity()).to(RelatePartnerMonthDetailActivity.class)
                .add("BUNDLE_KEY_YEAR", yearGlobal).add("BUNDLE_KEY_MONTH", month).jump();
    }
}
