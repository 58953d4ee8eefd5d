package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;

final class ResendSmsListener implements View.OnClickListener {

    private Ui activity;

    ResendSmsListener(Ui activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = activity.newPhoneEdit.getText().toString();
        if (!activity.viablePhoneNum(number)) {
            return;
        }

        // MobileNumber holds the new number only while this request is built, and is restored
        // after the countdown starts.
        String saveNumber = Ui.mUPay_User.MobileNumber;
        Ui.mUPay_User.MobileNumber = activity.newPhoneEdit.getText()
                .toString();
        activity.getShortMessage = new UPay_5_9_Message_Checkout_Code(activity,
                Ui.mUPay_User.MobileNumber,
                "2", "",
                Ui.mUPay_User);
        // If the connection cannot start, the request is cleared and no countdown runs.
        if (!activity.startNetConnect(activity.getShortMessage)) {
            activity.getShortMessage = null;
            return;
        }

        // The countdown of 60 begins only after a request has started.
        Ui.countTime = 60;
        Ui.btnCountDown(activity.myBtnMessageHandler2);
        Ui.mUPay_User.MobileNumber = saveNumber;
    }
}
