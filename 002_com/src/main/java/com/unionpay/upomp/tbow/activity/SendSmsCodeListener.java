/*
 * Asks PayItActivity to send a short message code to the phone number in BankCardAuthView, then
 * starts a 60-count countdown through the auth button handler.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class SendSmsCodeListener implements View.OnClickListener {

    private BankCardAuthView authView;

    SendSmsCodeListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = authView.mobileInput.getText().toString();

        if (!authView.activity.viablePhoneNum(mobileNumber)) {
            return;
        }

        // On a false return nothing more happens, so the countdown starts only after the request
        // call succeeds.
        if (!authView.activity.getMessage_Checkout_Code(mobileNumber,
                "3", "2")) {
            return;
        }

        PayItActivity.countTime = 60;
        PayItActivity.btnCountDown(authView.activity.myBtnMessageHandler_auth);
    }
}
