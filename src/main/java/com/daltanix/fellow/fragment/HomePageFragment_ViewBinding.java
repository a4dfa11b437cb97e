/*
 * Connects HomePageFragment's annotated fields and click handlers to the views of its inflated
 * layout. The constructor looks up each required ID in the source view, casts it to the field's
 * type and assigns it to the fragment. For the four clickable views it installs debounced
 * listeners that call the matching fragment method. unbind reverses all of this once, nulling the
 * fields and detaching the listeners.
 */
package com.daltanix.fellow.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.fellow.R;
import com.daltanix.fellow.view.GridViewForScrollView;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * This holds the bound fragment until unbind. Null here marks the bindings as already cleared.
   */
  private HomePageFragment target;

  /**
   * These click-source views are kept only so unbind can remove their listeners.
   */
  private View switchRoleView;
  private View addPartnerView;
  private View checkPartnerIncomeView;
  private View messageCenterView;

  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the ID is missing from the layout or the view has
    // a different type.
    target.roleName = Utils.findRequiredViewAsType(source, R.id.role_name, "field 'roleName'", TextView.class);
    target.firstInfo = Utils.findRequiredViewAsType(source, R.id.first_info, "field 'firstInfo'", TextView.class);
    target.secondInfo = Utils.findRequiredViewAsType(source, R.id.second_info, "field 'secondInfo'", TextView.class);
    target.thirdInfo = Utils.findRequiredViewAsType(source, R.id.third_info, "field 'thirdInfo'", TextView.class);
    target.forthInfo = Utils.findRequiredViewAsType(source, R.id.forth_info, "field 'forthInfo'", TextView.class);
    // The switch_role view serves both as a field and as a click source, so it is found once, cast
    // for the field and then given the listener.
    View view = Utils.findRequiredView(source, R.id.switch_role, "field 'switchRole' and method 'setSwitchRole'");
    target.switchRole = Utils.castView(view, R.id.switch_role, "field 'switchRole'", TextView.class);
    switchRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSwitchRole();
      }
    });
    target.incomeRole = Utils.findRequiredViewAsType(source, R.id.income_role, "field 'incomeRole'", TextView.class);
    target.reportToday = Utils.findRequiredViewAsType(source, R.id.report_today, "field 'reportToday'", GridViewForScrollView.class);
    target.reportThisMonth = Utils.findRequiredViewAsType(source, R.id.report_this_month, "field 'reportThisMonth'", GridViewForScrollView.class);
    target.incomeThisMonth = Utils.findRequiredViewAsType(source, R.id.income_this_month, "field 'incomeThisMonth'", GridViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.add_partner_membership, "field 'addPartner' and method 'setAddPartner'");
    target.addPartner = Utils.castView(view, R.id.add_partner_membership, "field 'addPartner'", TextView.class);
    addPartnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAddPartner();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_partner_income, "field 'checkPartnerIncome' and method 'checkPartnerIncome'");
    target.checkPartnerIncome = Utils.castView(view, R.id.check_partner_income, "field 'checkPartnerIncome'", TextView.class);
    checkPartnerIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkPartnerIncome();
      }
    });
    // message_center has a click handler but no field in the fragment, so only the listener is
    // wired here.
    view = Utils.findRequiredView(source, R.id.message_center, "method 'clickMessageCenter'");
    messageCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessageCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind call is rejected with an exception instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roleName = null;
    target.firstInfo = null;
    target.secondInfo = null;
    target.thirdInfo = null;
    target.forthInfo = null;
    target.switchRole = null;
    target.incomeRole = null;
    target.reportToday = null;
    target.reportThisMonth = null;
    target.incomeThisMonth = null;
    target.addPartner = null;
    target.checkPartnerIncome = null;

    // Detaching the listeners stops clicks from reaching the fragment after unbinding. The view
    // references are then dropped.
    switchRoleView.setOnClickListener(null);
    switchRoleView = null;
    addPartnerView.setOnClickListener(null);
    addPartnerView = null;
    checkPartnerIncomeView.setOnClickListener(null);
    checkPartnerIncomeView = null;
    messageCenterView.setOnClickListener(null);
    messageCenterView = null;
  }
}
