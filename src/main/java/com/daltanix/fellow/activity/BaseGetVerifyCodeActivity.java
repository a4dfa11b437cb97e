/*
 * Provides a phone-number-plus-SMS-code screen that subclasses reuse. onCreate inflates the login
 * layout, binds the views, sets up the confirm-button rule and the phone-number watcher, and
 * passes the phone field to BusinessUtil.showSoftInputFromWindow. Tapping the send view calls the
 * overridable requestVerifyCode hook and starts a 60-second countdown that blocks repeat taps.
 * Tapping confirm calls the overridable confirmClick hook. The countdown timer is shared state: it
 * is created once, reused on later taps and cancelled in onDestroy.
 */
package com.daltanix.fellow.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltanix.fellow.R;
import com.daltanix.fellow.util.BusinessUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import org.apache.commons.lang3.StringUtils;

public class BaseGetVerifyCodeActivity extends AppCompatActivity {

    @BindView(R.id.send_sms_verification_code)
    protected
    TextView sendSmsVerificationCode;

    @BindView(R.id.phone_number)
    protected
    EditText phoneNumber;

    @BindView(R.id.verify_code)
    protected
    EditText smsVerificationCode;

    @BindView(R.id.logo_icon)
    protected
    ImageView logoIcon;

    @BindView(R.id.confirm_btn)
    protected
    TextView confirmBtn;

    @BindView(R.id.environment)
    protected
    TextView environment;

    @BindView(R.id.agreement_first)
    protected
    TextView agreementFirst;

    /**
     * Null until the first send tap. After that the same instance is restarted, so its 60.5 s
     * duration and its callbacks are fixed when it is first created.
     */
    protected CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before confirmBtnDisplayStatus and the listener setup below, because
        // both dereference the bound fields.
        ButterKnife.bind(this);
        confirmBtnDisplayStatus();
        BusinessUtil.showSoftInputFromWindow(phoneNumber, this);
        // Starts disabled. The watcher enables it once the phone text is exactly 11 characters,
        // including when a subclass fills the field after this onCreate returns.
        sendSmsVerificationCode.setEnabled(false);
        setTextChangeListener();
    }

    @OnClick(R.id.delete)
    public void setDelete() {
        phoneNumber.setText("");
    }

    private void setTextChangeListener() {
        phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters of any kind, so 11 characters enables the view and 10 or 12
                // disables it.
                sendSmsVerificationCode.setEnabled(phoneNumber.getText().length() == 11);
            }
        });
    }

    @OnClick(R.id.send_sms_verification_code)
    void setSendVerifyCode() {
        // The countdown below starts as soon as this call returns, whatever requestVerifyCode goes
        // on to report.
        requestVerifyCode();
        smsVerificationCode.requestFocus();
        if (countDownTimer == null) {
            // The first tick shows 60 rather than 59 because millisUntilFinished / 1000 truncates,
            // e.g. 60490 / 1000 = 60, while a plain 60000 would give 59 on the first tick.
            countDownTimer = new CountDownTimer(60500, 1000) { // 60.5 seconds

                public void onTick(long millisUntilFinished) {
                    // Only clickability is blocked and the view stays enabled, so
                    // setClickable(true) in onFinish is enough to allow taps again.
                    sendSmsVerificationCode.setClickable(false);
                    sendSmsVerificationCode.setText(getString(R.string.x_second, millisUntilFinished / 1000));
                }

                public void onFinish() {
                    sendSmsVerificationCode.setText(getString(R.string.get_again));
                    sendSmsVerificationCode.setClickable(true);
                }

            }.start();
        } else {
            // start() runs the existing timer again from its full 60.5 s duration.
            countDownTimer.start();
        }

    }

    @Override
    protected void onDestroy() {
        // The countdown would otherwise keep ticking into this screen's views after it is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnClick(R.id.confirm_btn)
    public void confirmClick() {
    }

    protected void requestVerifyCode() {


    }

    protected void confirmBtnDisplayStatus() {
        // textChanges emits the current text when subscribed, so the button state is set once
        // right away and again after each edit of either field.
        Observable<CharSequence> phoneNumberObservable = RxTextView.textChanges(phoneNumber);
        Observable<CharSequence> smsVerificationCodeObservable = RxTextView.textChanges(smsVerificationCode);

        Observable.combineLatest(phoneNumberObservable, smsVerificationCodeObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {

            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2) throws Exception {
                // Reads the fields directly instead of the emitted values. For example, an
                // 11-character phone with code "1234" enables the button, and a code of only
                // spaces disables it.
                return StringUtils.isNotBlank(phoneNumber.getText().toString())
                        && phoneNumber.getText().length() == 11
                        && StringUtils.isNotBlank(smsVerificationCode.getText().toString());
            }
        }).subscribe(new Consumer<Boolean>() {

            @Override
            public void accept(Boolean enabled) throws Exception {
                confirmBtn.setEnabled(enabled);
            }
        });
    }
}
