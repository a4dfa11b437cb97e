/*
 * Shows paged order or refund records for this month or last month, with two tabs to switch
 * between the lists. isRefund picks the list. orderEvent and refundEvent recolor the tabs, reset
 * paging and the no-more-data state, and load the first page. refresh fetches the page in
 * pageNumber for the current list. A progress dialog appears only for page zero and is hidden when
 * the response is handled.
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

import com.google.common.collect.Lists;
import com.daltanix.fellow.R;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.model.OrderSummary;
import com.daltanix.fellow.model.RefundSummary;
import com.daltanix.fellow.net.controller.SummariesController;
import com.daltanix.fellow.util.RFDialogUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class OrderSummaryFragment extends BaseSummaryFragment {

  /**
   * False shows orders and true shows refunds; it changes only through orderEvent and refundEvent.
   */
  private boolean isRefund;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    items = new String[]{getString(R.string.this_month), getString(R.string.last_month)};
    switchLayout.setVisibility(View.VISIBLE);
    switchLeft.setText(getString(R.string.order_list));
    switchRight.setText(getString(R.string.refund_list));
    title.setText(getString(R.string.exchange));
    setCurrentMonth();
    orderEvent();
    return view;
  }



  /**
   * Both lists use the same four columns; only the first column's title varies with the argument.
   */
  protected ArrayList<String> getOrderTitles(String timeColumnTitle) {
    return Lists.newArrayList(
        timeColumnTitle,
        getString(R.string.membership),
        getString(R.string.title_amount),
        getString(R.string.partner));
  }

  private void syncData() {
    // Only the first page shows the progress dialog, so loading later pages does not show it.
    if (pageNumber == 0) {
      RFDialogUtil.showProgressDialog((AppCompatActivity) getActivity());
    }
    if (isRefund) {
      SummariesController.requestRefundSummary(yearGlobal, monthGlobal, pageNumber,
          new Consumer<ListData<RefundSummary>>() {
            @Override
            public void accept(ListData<RefundSummary> refundSummaryListData) throws Exception {
              loadData(refundSummaryListData.getItems(),true);
              // The dialog is hidden only after the response arrives and its rows are loaded.
              RFDialogUtil.hideProgressDialog();
            }
          });
    } else {
      SummariesController.requestOrderSummary(yearGlobal, monthGlobal, pageNumber,
          new Consumer<ListData<OrderSummary>>() {
            @Override
            public void accept(ListData<OrderSummary> orderSummaryListData) throws Exception {
              loadData(orderSummaryListData.getItems(),true);
              RFDialogUtil.hideProgressDialog();
            }
          });
    }
  }

  @OnClick(R.id.switch_left)
  public void consumptionInfo() {
    // Tapping the tab that is already active does nothing, so the list is not reloaded from page
    // zero.
    if (isRefund) {
      orderEvent();
    }
  }

  private void orderEvent() {
    titles = getOrderTitles(getString(R.string.title_pay_time));
    switchLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_red));
    switchRight.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_gray));
    isRefund = false;
    // Paging restarts from zero, which also makes syncData show the progress dialog for this load.
    pageNumber = 0;
    noMore = false;
    // Clears the refresh layout's no-more-data state, so further pages can load again for the new
    // list.
    smartRefreshLayout.resetNoMoreData();
    syncData();
  }

  private void refundEvent() {
    // Refund rows use the same pay-time column title as orders.
    titles = getOrderTitles(getString(R.string.title_pay_time));
    switchLeft.setTextColor(ContextCompat.getColor(getContext(), R.color.text_dark_gray));
    switchRight.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_red));
    isRefund = true;
    pageNumber = 0;
    noMore = false;
    smartRefreshLayout.resetNoMoreData();
    syncData();
  }

  @OnClick(R.id.switch_right)
  public void refundInfo() {
    if (!isRefund) {
      refundEvent();
    }
  }

  @Override
  protected void syncByChosenItem(int position) {
    setChosenMonth(position);
    // another month starts the shown list again from its first page
    if (isRefund) {
      refundEvent();
    } else {
      orderEvent();
    }
  }

  @Override
  void refresh() {
    // Reloads using the current pageNumber and list, without resetting paging.
    syncData();
  }
}
