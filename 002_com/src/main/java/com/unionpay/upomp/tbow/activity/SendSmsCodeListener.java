package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class SendSmsCodeListener implements View.OnClickListener {

    private BankCardAuthView activity;

    SendSmsCodeListener(BankCardAuthView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = activity.mobileInput.getText().toString();

        if (!activity.activity.viablePhoneNum(mobileNumber)) {
            return;
        }

        // If the request fails to start, the method returns and no countdown begins.
        if (!activity.activity.getMessage_Checkout_Code(mobileNumber,
                "3", "2")) {
            return;
        }

        // The countdown starts from 60 only after the request has been started.
        PayItActivity.countTime = 60;
        PayItActivity.btnCountDown(activity.activity.myBtnMessageHandler_auth);
    }
}
