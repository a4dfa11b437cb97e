/*
 * Adds OrderSummaryFragment's tab clicks to the base bindings. switch_left forwards to
 * consumptionInfo and switch_right to refundInfo through debounced listeners. unbind removes both
 * listeners before releasing the base bindings.
 */
package com.daltanix.fellow.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.fellow.R;

public class OrderSummaryFragment_ViewBinding extends BaseSummaryFragment_ViewBinding {
  private OrderSummaryFragment target;

  private View view2131165508;

  private View view2131165509;

  @UiThread
  public OrderSummaryFragment_ViewBinding(final OrderSummaryFragment target, View source) {
    // The base bindings are created first, so the shared views are bound before these listeners
    // attach.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.switch_left, "method 'consumptionInfo'");
    view2131165508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.consumptionInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_right, "method 'refundInfo'");
    view2131165509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refundInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131165508.setOnClickListener(null);
    view2131165508 = null;
    view2131165509.setOnClickListener(null);
    view2131165509 = null;

    // Base bindings are released only after both tab listeners are removed.
    super.unbind();
  }
}
