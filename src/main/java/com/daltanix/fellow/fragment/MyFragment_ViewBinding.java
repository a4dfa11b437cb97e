/*
 * Binds MyFragment's views and clicks by hand. The constructor looks up each required view in the
 * source, stores three of them into the fragment's fields, and attaches debounced listeners that
 * call the fragment's handlers. It keeps its own references to the five clicked views so unbind
 * can detach their listeners. unbind clears the fragment's fields and the listeners, and may run
 * only once.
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
import com.daltanix.fellow.view.MainSubTextView;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View view2131165297;

  private View view2131165413;

  private View view2131165195;

  private View view2131165421;

  private View view2131165418;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method in that failure's message.
    view = Utils.findRequiredView(source, R.id.clear_cache, "field 'clearCache' and method 'setClearCache'");
    // castView checks that the found view is a MainSubTextView before assigning it to the field.
    target.clearCache = Utils.castView(view, R.id.clear_cache, "field 'clearCache'", MainSubTextView.class);
    view2131165297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.log_off, "field 'logOff' and method 'logOff'");
    target.logOff = Utils.castView(view, R.id.log_off, "field 'logOff'", MainSubTextView.class);
    view2131165413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOff();
      }
    });
    // name has no click handler, so it is bound by type and not kept for unbind.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    view2131165195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.message_center, "method 'clickMessageCenter'");
    view2131165421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessageCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    view2131165418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local before the field is nulled, so the fragment's bound fields
    // can still be cleared below.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the released views while the
    // fragment itself stays alive.
    target.clearCache = null;
    target.logOff = null;
    target.name = null;

    // Removing each listener drops that anonymous listener's reference to the fragment.
    view2131165297.setOnClickListener(null);
    view2131165297 = null;
    view2131165413.setOnClickListener(null);
    view2131165413 = null;
    view2131165195.setOnClickListener(null);
    view2131165195 = null;
    view2131165421.setOnClickListener(null);
    view2131165421 = null;
    view2131165418.setOnClickListener(null);
    view2131165418 = null;
  }
}
