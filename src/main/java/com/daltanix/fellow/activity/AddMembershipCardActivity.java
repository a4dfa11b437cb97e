package com.daltanix.fellow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.daltanix.fellow.R;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.net.controller.NotificationController;
import com.daltanix.fellow.util.RFDialogUtil;

import io.reactivex.functions.Consumer;

/**
 * A seed partner adds a membership card: the holder's number, the SMS code sent to it and the
 * holder's name.
 */
public class AddMembershipCardActivity extends BaseGetVerifyCodeActivity {

    protected EditText nameInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmBtn.setText(getString(R.string.add_membership_card));
        environment.setVisibility(View.GONE);
        findViewById(R.id.agreement_layout).setVisibility(View.GONE);
        nameInput = findViewById(R.id.name_input);
        nameInput.setHint(R.string.card_holder_name_hint);
        nameInput.setVisibility(View.VISIBLE);
    }

    @Override
    protected void requestVerifyCode() {
        NotificationController.requestRegistVerificationCode(phoneNumber.getText().toString());
    }

    @Override
    public void confirmClick() {
        AuthController.addMembershipCard(phoneNumber.getText().toString(), nameInput.getText().toString(),
                smsVerificationCode.getText().toString(), addSuccess, addError);
    }

    /**
     * On success a message, and back to the home page.
     */
    protected Consumer<Object> addSuccess = new Consumer<Object>() {
        @Override
        public void accept(Object o) throws Exception {
            Toast.makeText(AddMembershipCardActivity.this, R.string.add_success, Toast.LENGTH_LONG).show();
            finish();
        }
    };

    /**
     * On an error the server's message is shown and the screen stays.
     */
    protected Consumer<Throwable> addError = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            RFDialogUtil.showErrorToast(AddMembershipCardActivity.this, throwable.getMessage());
        }
    };
}
