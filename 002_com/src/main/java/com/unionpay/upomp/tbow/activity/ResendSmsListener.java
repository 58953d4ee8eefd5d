/*
 * Requests a short message code for the new phone number typed on UserInfoActivity, then starts a
 * 60-count button countdown once the request is launched.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;

final class ResendSmsListener implements View.OnClickListener {

    private UserInfoActivity activity;

    ResendSmsListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String number = activity.newPhoneEdit.getText().toString();
        if (!activity.viablePhoneNum(number)) {
            return;
        }

        String saveNumber = UserInfoActivity.mUPay_User.MobileNumber;
        // The shared user's number is swapped for the new one while the request is built, and the
        // saved number is put back on both the failure and the success paths.
        UserInfoActivity.mUPay_User.MobileNumber = activity.newPhoneEdit.getText()
                .toString();
        activity.getShortMessage = new UPay_5_9_Message_Checkout_Code(activity,
                UserInfoActivity.mUPay_User.MobileNumber,
                "2", "",
                UserInfoActivity.mUPay_User);
        // If the connection fails to start, the request field is cleared and no countdown begins.
        if (!activity.startNetConnect(activity.getShortMessage)) {
            activity.getShortMessage = null;
            UserInfoActivity.mUPay_User.MobileNumber = saveNumber;
            return;
        }

        UserInfoActivity.countTime = 60;
        UserInfoActivity.btnCountDown(activity.myBtnMessageHandler2);
        UserInfoActivity.mUPay_User.MobileNumber = saveNumber;
    }
}
