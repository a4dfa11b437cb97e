/*
 * Connects click handling for an IncomeMonthDetailListFragment layout on top of the base bindings.
 * The constructor looks up two required views in the source and attaches debounced listeners that
 * forward to the target. unbind detaches those listeners and then lets the base class release its
 * own bindings. Each instance unbinds once; a second call throws.
 */
package com.daltanix.fellow.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.fellow.R;

/**
 * Wires the two switch tabs on top of the base bindings. switch_left calls dailyIncomeInfo and
 * switch_right calls partnerIncomeInfo.
 */
public class IncomeMonthDetailListFragment_ViewBinding extends BaseSummaryFragment_ViewBinding {
  private IncomeMonthDetailListFragment target;

  private View view2131165508;

  private View view2131165509;

  @UiThread
  public IncomeMonthDetailListFragment_ViewBinding(final IncomeMonthDetailListFragment target,
      View source) {
    // The base class binds its views first, so this class only adds listeners on top of an already
    // bound layout.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_left, "method 'dailyIncomeInfo'");
    view2131165508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dailyIncomeInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_right, "method 'partnerIncomeInfo'");
    view2131165509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partnerIncomeInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means the bindings were already released, so a second unbind fails at once
    // instead of calling into nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131165508.setOnClickListener(null);
    view2131165508 = null;
    view2131165509.setOnClickListener(null);
    view2131165509 = null;

    // Base bindings are released last, after this class's listeners are gone, which reverses the
    // constructor's order.
    super.unbind();
  }
}
