/*
 * Connects BaseGetVerifyCodeActivity to its layout. Each annotated field is assigned from a
 * required view lookup, and three views get debounced click listeners that call the activity's
 * send, confirm and delete handlers. unbind reverses this by nulling the fields and detaching the
 * listeners, and it may succeed only once per instance.
 */
package com.daltanix.fellow.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.fellow.R;

public class BaseGetVerifyCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the bindings as already cleared.
   */
  private BaseGetVerifyCodeActivity target;

  /**
   * These three views are kept so unbind can remove their click listeners; the delete view has no
   * activity field of its own.
   */
  private View sendSmsVerificationCodeView;

  private View confirmBtnView;

  private View deleteView;

  @UiThread
  public BaseGetVerifyCodeActivity_ViewBinding(BaseGetVerifyCodeActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseGetVerifyCodeActivity_ViewBinding(final BaseGetVerifyCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description when the id is absent, so every id used
    // here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.send_sms_verification_code, "field 'sendSmsVerificationCode' and method 'setSendVerifyCode'");
    // One view serves both the field and the click listener, so it is cast to TextView separately
    // from the lookup.
    target.sendSmsVerificationCode = Utils.castView(view, R.id.send_sms_verification_code, "field 'sendSmsVerificationCode'", TextView.class);
    sendSmsVerificationCodeView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap calls setSendVerifyCode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSendVerifyCode();
      }
    });
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.smsVerificationCode = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'smsVerificationCode'", EditText.class);
    target.logoIcon = Utils.findRequiredViewAsType(source, R.id.logo_icon, "field 'logoIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    target.environment = Utils.findRequiredViewAsType(source, R.id.environment, "field 'environment'", TextView.class);
    target.agreementFirst = Utils.findRequiredViewAsType(source, R.id.agreement_first, "field 'agreementFirst'", TextView.class);
    // The delete view binds only a method, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.delete, "method 'setDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseGetVerifyCodeActivity target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendSmsVerificationCode = null;
    target.phoneNumber = null;
    target.smsVerificationCode = null;
    target.logoIcon = null;
    target.confirmBtn = null;
    target.environment = null;
    target.agreementFirst = null;

    // Removing the listeners stops these views from holding references back to the activity.
    sendSmsVerificationCodeView.setOnClickListener(null);
    sendSmsVerificationCodeView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
