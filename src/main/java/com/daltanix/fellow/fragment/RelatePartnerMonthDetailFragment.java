/*
 * Shows a table of invitee income detail for one year and month taken from the fragment's
 * arguments, with the back arrow shown and the period picker hidden. refresh shows a progress
 * dialog and requests the invitee month detail for yearGlobal and monthGlobal. On response it
 * loads the items and hides the dialog. Instances come from getInstance, given a bundle that holds
 * both keys.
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
import com.daltanix.fellow.model.InviteeMonthIncomeDetail;
import com.daltanix.fellow.model.ListData;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.util.RFDialogUtil;

import io.reactivex.functions.Consumer;

public class RelatePartnerMonthDetailFragment extends BaseSummaryFragment {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Arguments are required: a fragment created without setArguments has a null bundle and fails
    // on the reads below.
    Bundle bundle = getArguments();
    rightChooseType.setVisibility(View.INVISIBLE);
    // getInt returns 0 for a missing key, so a bundle without these keys requests year 0 and month
    // 0.
    monthGlobal = bundle.getInt("BUNDLE_KEY_MONTH");
    yearGlobal = bundle.getInt("BUNDLE_KEY_YEAR");
    backArrow.setVisibility(View.VISIBLE);
    title.setText("推荐店长收益当月明细");
    titles = Lists.newArrayList("店长", "新会员数", "新交易额", "基础收益", "平台奖励", "净收益");
    // The first load runs here during view creation; later reloads come through the base refresh
    // hook.
    refresh();
    return view;
  }

  @Override
  void refresh() {
    RFDialogUtil.showProgressDialog((AppCompatActivity) getActivity());
    AuthController.requestInviteeMonthIncomeDetail(yearGlobal, monthGlobal,
        new Consumer<ListData<InviteeMonthIncomeDetail>>() {
          @Override
          public void accept(
              ListData<InviteeMonthIncomeDetail> inviteeMonthIncomeDetailListData)
              throws Exception {
            loadData(inviteeMonthIncomeDetailListData.getItems());
            RFDialogUtil.hideProgressDialog();
          }
        });
  }

  /**
   * The bundle should carry BUNDLE_KEY_YEAR and BUNDLE_KEY_MONTH as ints, because onCreateView
   * reads both with getInt.
   */
  public static RelatePartnerMonthDetailFragment getInstance(Bundle bundle) {
    RelatePartnerMonthDetailFragment relatePartnerMonthDetailFragment = new RelatePartnerMonthDetailFragment();
    relatePartnerMonthDetailFragment.setArguments(bundle);
    return relatePartnerMonthDetailFragment;
  }
}
