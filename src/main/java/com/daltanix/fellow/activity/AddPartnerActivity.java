package com.daltanix.fellow.activity;

import android.os.Bundle;

import com.daltanix.fellow.R;
import com.daltanix.fellow.model.PartnerInfo;
import com.daltanix.fellow.model.requestbody.AddPartnerRequestBody;
import com.daltanix.fellow.net.controller.AuthController;
import com.daltanix.fellow.util.SessionUtils;

import io.reactivex.functions.Consumer;

/**
 * A service centre adds a partner: the partner's number, the SMS code sent to it and the partner's
 * name; the real name comes from the account of that number and the admin from the session.
 */
public class AddPartnerActivity extends AddMembershipCardActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        confirmBtn.setText(getString(R.string.add_partner));
        nameInput.setHint(R.string.partner_name_hint);
    }

    @Override
    public void confirmClick() {
        final String phone = phoneNumber.getText().toString();
        AuthController.requestPartnerInfo(phone, new Consumer<PartnerInfo>() {
            @Override
            public void accept(PartnerInfo partnerInfo) throws Exception {
                AddPartnerRequestBody requestBody = new AddPartnerRequestBody();
                requestBody.setPhoneNumber(phone);
                requestBody.setSmsVerificationCode(smsVerificationCode.getText().toString());
                requestBody.setName(nameInput.getText().toString());
                requestBody.setRealName(partnerInfo.getRealName());
                requestBody.setServiceCenterAdminUid(SessionUtils.getAccountProfile().getUid());
                AuthController.addPartner(requestBody, addSuccess, addError);
            }
        }, addError);
    }
}
