/*
 * Lists members for a chosen month, using a two-entry picker for this month and last month. The
 * view starts on the current month. Each month change or refresh sends a member-summary request
 * for yearGlobal and monthGlobal, and the response's items go to loadData.
 */
package com.daltanix.fellow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.daltanix.fellow.R;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.MemberSummary;
import com.daltanix.fellow.net.controller.SummariesController;

import io.reactivex.functions.Consumer;

public class MemberSummaryFragment extends BaseSummaryFragment {


  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Two picker entries; syncByChosenItem passes the chosen index to setChosenMonth, so index 0
    // and 1 map to these labels in order.
    items = new String[]{"本月", "上月"};
    title.setText("会员");
    setCurrentMonth();
    syncData();
    return view;
  }

  private void syncData() {
    SummariesController.requestMemberSummary(yearGlobal, monthGlobal,
        new Consumer<ListData<MemberSummary>>() {
          @Override
          public void accept(ListData<MemberSummary> memberSummaries) throws Exception {
            // The column titles are rebuilt inside each response callback, just before loadData,
            // rather than once in onCreateView.
            titles = Lists.newArrayList(getString(R.string.open_card_time),
                getString(R.string.membership),
                getString(R.string.phone_number),
                getString(R.string.partner),
                getString(R.string.inviter));
            loadData(memberSummaries.getItems());
          }
        });
  }

  @Override
  protected void syncByChosenItem(int position) {
    // The month must be stored first, because syncData reads yearGlobal and monthGlobal when it
    // sends the request.
    setChosenMonth(position);
    syncData();
  }

  @Override
  void refresh() {
    syncData();
  }
}
