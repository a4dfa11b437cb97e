/*
 * Adds debounced click listeners to the base binding for the login screen's five agreement and
 * policy links, each calling the matching LoginActivity method. The base constructor runs first to
 * bind the shared fields. unbind detaches these five listeners and then hands over to the base
 * unbind.
 */
package com.daltanix.fellow.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltanix.fellow.R;

public class LoginActivity_ViewBinding extends BaseGetVerifyCodeActivity_ViewBinding {
  /**
   * Separate from the base class's target reference. Clearing it here does not clear the base's
   * copy, which super.unbind clears.
   */
  private LoginActivity target;

  private View registrationAgreementView;

  private View softwareLicenseProtocolView;

  private View privacyPolicyView;

  private View loginLegalNoticeView;

  private View fellowAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base bindings run first, so a missing shared view fails before any link lookup is tried.
    super(target, source);

    this.target = target;

    View view;
    // Each link binds only a method, so no LoginActivity field is assigned. The stored view exists
    // only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.registration_agreement, "method 'registrationAgreement'");
    registrationAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registrationAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_software_license_protocol, "method 'softwareLicenseProtocol'");
    softwareLicenseProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.softwareLicenseProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_redfish_privacy_policy, "method 'privacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_legal_notice, "method 'loginLegalNotice'");
    loginLegalNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginLegalNotice();
      }
    });
    view = Utils.findRequiredView(source, R.id.fellow_agreement, "method 'fellowAgreement'");
    fellowAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fellowAgreement();
      }
    });
  }

  @Override
  public void unbind() {
    // Checks only this class's target, so a second call throws here before it reaches the base
    // class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    registrationAgreementView.setOnClickListener(null);
    registrationAgreementView = null;
    softwareLicenseProtocolView.setOnClickListener(null);
    softwareLicenseProtocolView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    loginLegalNoticeView.setOnClickListener(null);
    loginLegalNoticeView = null;
    fellowAgreementView.setOnClickListener(null);
    fellowAgreementView = null;

    // Called last, after this class's state is cleared. The base class then runs its own
    // already-cleared check on its own target.
    super.unbind();
  }
}
