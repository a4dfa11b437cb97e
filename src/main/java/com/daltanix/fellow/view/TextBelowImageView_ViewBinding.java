/*
 * Fills the iconTop and textBelow fields of a TextBelowImageView by looking each one up by id in
 * the source view and checking its type, then sets them to null on unbind. A missing or wrongly
 * typed child makes the constructor throw, naming the field. A second unbind call throws
 * IllegalStateException.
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

public class TextBelowImageView_ViewBinding implements Unbinder {
  private TextBelowImageView target;

  @UiThread
  public TextBelowImageView_ViewBinding(TextBelowImageView target) {
    // The view's layout is inflated into itself, so the view is also the source for the lookups.
    this(target, target);
  }

  @UiThread
  public TextBelowImageView_ViewBinding(TextBelowImageView target, View source) {
    this.target = target;

    target.iconTop = Utils.findRequiredViewAsType(source, R.id.icon_top, "field 'iconTop'", ImageView.class);
    target.textBelow = Utils.findRequiredViewAsType(source, R.id.text_below, "field 'textBelow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextBelowImageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call fails on the check above.
    this.target = null;

    target.iconTop = null;
    target.textBelow = null;
  }
}
