/*
 * ButterKnife binding for MessageCenterActivity. It looks up message_list and refresh_layout in
 * the given view, or in the window's decor view for the one-argument constructor, and assigns them
 * to the activity's fields. The lookup throws if either view is missing or has the wrong type.
 * unbind nulls both fields and may run only once.
 */
package com.daltanix.fellow.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltanix.fellow.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target, View source) {
    this.target = target;

    target.messageListView = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageListView = null;
    target.refreshLayout = null;
  }
}
