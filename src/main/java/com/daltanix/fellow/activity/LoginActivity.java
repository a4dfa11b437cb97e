/*
 * Adapts the verification-code screen for login. It restores the last phone number, relabels the
 * confirm button and shows a DEV tag in debug builds. Asking for a code first calls
 * AuthController.requestIsRegist, and only on success asks NotificationController to send the
 * login code; a failure shows a toast. Confirm saves the phone number and calls
 * AuthController.login with loginSuccess. loginSuccess stores the profile and token, binds a push
 * alias, saves the chosen role, and then goes through SessionUtils.showRoles to MainTabActivity.
 */
package com.daltanix.fellow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.daltanix.fellow.BuildConfig;
import com.daltanix.fellow.R;
import com.daltanix.fellow.model.Grant;
import com.daltanix.fellow.model.MemberProfileDTO;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.net.controller.NotificationController;
import com.daltanix.fellow.util.ActivityJumper;
import com.daltanix.fellow.util.BusinessUtil;
import com.daltanix.fellow.util.SessionUtils;
import com.daltanix.fellow.util.SharePreferencesUtil;

import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseGetVerifyCodeActivity {


    Consumer<MemberProfileDTO> loginSuccess = new Consumer<MemberProfileDTO>() {
        @Override
        public void accept(MemberProfileDTO memberProfileDTO) throws Exception {
            SessionUtils.saveMembershipProfile(memberProfileDTO);
            SessionUtils.saveToken(memberProfileDTO.getToken());
            PushManager.getInstance().bindAlias(LoginActivity.this, memberProfileDTO.getUid());
            // The grant is read back from SessionUtils, so saveMembershipProfile must run before
            // this line.
            Grant grant = SessionUtils.getMembershipProfileDTO().getGrant();

            // The chosen role is saved under CHOSEN_ROLE before the role prompt is shown.
            SharePreferencesUtil.getInstance().saveParam("CHOSEN_ROLE", grant.getChosenRole());

            // Both callbacks go to jump(), so the main tab screen is the destination either way.
            SessionUtils.showRoles(LoginActivity.this, grant, new SessionUtils.SwitchRole() {
                @Override
                public void switchRoleEvent() {
                    jump();
                }

                @Override
                public void singleRoleEvent() {
                    jump();
                }
            }, false);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which binds the views used here.
        confirmBtn.setText(getString(R.string.login_register));
        // Setting the text fires the base class's watcher and confirm-button rule, so a saved
        // 11-character number enables the send view straight away.
        phoneNumber.setText(SharePreferencesUtil.getInstance().getString("last_phone_number"));
        if (BuildConfig.DEBUG_MODE) {
            environment.setVisibility(View.VISIBLE);
            environment.setText("DEV");
        } else
            environment.setVisibility(View.GONE);
    }

    @OnClick(R.id.registration_agreement)
    public void registrationAgreement() {
        BusinessUtil.jumpToWebView(this, getString(R.string.redfish_user_protocol), getString(R.string.user_agreement));
    }


    @OnClick(R.id.login_software_license_protocol)
    public void softwareLicenseProtocol() {
        BusinessUtil.jumpToWebView(this, getString(R.string.software_license_protocol), getString(R.string.software_licensing));
    }

    @OnClick(R.id.login_redfish_privacy_policy)
    public void privacyPolicy() {
        BusinessUtil.jumpToWebView(this, getString(R.string.redfish_privacy_policy), getString(R.string.privacy_policy));
    }

    @OnClick(R.id.login_legal_notice)
    public void loginLegalNotice() {
        BusinessUtil.jumpToWebView(this, getString(R.string.legal_statement), getString(R.string.legal_notice));
    }

    @OnClick(R.id.fellow_agreement)
    public void fellowAgreement() {
        BusinessUtil.jumpToWebView(this, getString(R.string.redfish_fellow_protocol), getString(R.string.fellow_agreement));
    }

    @Override
    public void confirmClick() {
        // Saved before the login request, so the number is remembered even when login fails.
        SharePreferencesUtil.getInstance().saveParam("last_phone_number", phoneNumber.getText().toString());
        AuthController.login(phoneNumber.getText().toString(), smsVerificationCode.getText().toString(), loginSuccess);
    }

    @Override
    protected void requestVerifyCode() {
        AuthController.requestIsRegist(phoneNumber.getText().toString(), new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Reads the phone field when this callback runs, not when the registration check
                // began.
                NotificationController.requestLoginVerificationCode(LoginActivity.this.phoneNumber.getText().toString());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Every failure of the registration check, whatever its cause, shows the same
                // limited_authority message.
                Toast.makeText(LoginActivity.this, LoginActivity.this.getString(R.string.limited_authority), Toast.LENGTH_LONG).show();
            }
        });

    }

    private void jump() {
        // Finishing after the jump takes login off the back stack, so pressing back on the main
        // screen does not return here.
        new ActivityJumper(LoginActivity.this).to(MainTabActivity.class).jump();
        LoginActivity.this.finish();
    }


}
