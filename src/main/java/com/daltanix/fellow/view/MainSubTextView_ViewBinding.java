/*
 * Fills the bound child fields of a MainSubTextView by looking up each child by id in a source
 * view, and clears them again on unbind. A missing child or one of the wrong type makes the lookup
 * throw, naming the field. unbind can run once, and a second call throws IllegalStateException.
 */
package com.daltanix.fellow.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.fellow.R;

public class MainSubTextView_ViewBinding implements Unbinder {
  private MainSubTextView target;

  @UiThread
  public MainSubTextView_ViewBinding(MainSubTextView target) {
    // The view is its own source, because its layout is inflated into itself.
    this(target, target);
  }

  @UiThread
  public MainSubTextView_ViewBinding(MainSubTextView target, View source) {
    this.target = target;

    target.mainText = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainText'", TextView.class);
    target.middleText = Utils.findRequiredViewAsType(source, R.id.middle_text, "field 'middleText'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightIcon'", ImageView.class);
    // The divider is looked up as a plain View, so no type check is made.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainSubTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainText = null;
    target.middleText = null;
    target.rightText = null;
    target.rightIcon = null;
    target.line = null;
  }
}
