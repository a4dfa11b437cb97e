/*
 * Shows a yearly table of month-by-month income for the signed-in role, fetching either the
 * service-center report or the partner report depending on the session's role type. onCreateView
 * builds the base view, sets the column titles and header text, then fills the year choices and
 * loads the current year. Choosing another year or refreshing reruns the same role-dependent
 * request, and its items go to loadData. Tapping a row opens the month detail screen for that year
 * and month.
 */
package com.daltanix.fellow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltanix.fellow.R;
import com.daltanix.fellow.activity.IncomeMonthDetailActivity;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.PartnerMonthIncomeReport;
import com.daltanix.fellow.model.ServiceCenterMonthIncomeReport;
import com.daltanix.fellow.net.controller.SummariesController;
import com.daltanix.fellow.util.ActivityJumper;
import com.daltanix.fellow.util.SessionUtils;

import io.reactivex.functions.Consumer;

public class IncomeMonthSummaryFragment extends BaseSummaryFragment {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    titles = getIncomeTitles(getString(R.string.title_month));
    // The role is read from the session once here; syncMonthSummary checks this cached value on
    // every later load instead of asking the session again.
    roleType = SessionUtils.getRoleType();
    switchLayout.setVisibility(View.VISIBLE);
    switchLeft.setText(getString(R.string.income_notice));
    switchLeft.setTextSize(12);
    // Only these two role strings set the title; any other role leaves the title text unchanged
    // here.
    if ("SERVICE_CENTER_ADMIN".equals(roleType)) {
      title.setText(getString(R.string.service_center_month_income_summary));
    } else if ("SEED_PARTNER".equals(roleType)) {
      title.setText(getString(R.string.partner_month_income_summary));
    }
    showMonthSummary();
    return view;
  }

  private void showMonthSummary() {
    setYearItems();
    // The base paging counter is reset to zero before the first load.
    pageNumber = 0;
    syncMonthSummary();
  }

  private void serviceCenterMonthSummary() {
    SummariesController.requestServiceCenterMonthSummary(yearGlobal,
        new Consumer<ListData<ServiceCenterMonthIncomeReport>>() {
          @Override
          public void accept(
              ListData<ServiceCenterMonthIncomeReport> serviceCenterIncomeReportListData)
              throws Exception {
            // Service-center report rows go straight to the base table through loadData.
            loadData(serviceCenterIncomeReportListData.getItems());
          }
        });
  }


  private void partnerMonthSummary() {
    SummariesController.requestPartnerMonthSummary(yearGlobal,
        new Consumer<ListData<PartnerMonthIncomeReport>>() {
          @Override
          public void accept(
              ListData<PartnerMonthIncomeReport> summaryIncomeReportListData) throws Exception {
            loadData(summaryIncomeReportListData.getItems());
          }
        });
  }

  @Override
  protected void syncByChosenItem(int position) {
    // The chosen year has to be stored before syncing, because both requests read yearGlobal when
    // they are sent.
    setChosenYear(position);
    syncMonthSummary();
  }

  private void syncMonthSummary() {
    // Dispatches on the cached role. An unrecognized role sends no request, so the table keeps
    // whatever it showed before.
    if ("SERVICE_CENTER_ADMIN".equals(roleType)) {
      serviceCenterMonthSummary();
    } else if ("SEED_PARTNER".equals(roleType)) {
      partnerMonthSummary();
    }
  }


  @Override
  void itemClick(int position) {
    // Only data rows reach here (the header row gets no click); column 0 holds the month number.
    int month = Integer.valueOf(mTableDataList.get(position).get(0));
    // Passes the selected year together with the clicked row's month, so the detail screen
    // receives both values.
    new ActivityJumper(getActivity())
        .to(IncomeMonthDetailActivity.class)
        .add("BUNDLE_KEY_YEAR", yearGlobal)
        .add("BUNDLE_KEY_MONTH", month).jump();
  }

  @Override
  void refresh() {
    // Refresh reloads the same year without rebuilding the year list or resetting the page
    // counter.
    syncMonthSummary();
  }
}
