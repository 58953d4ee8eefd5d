/*
 * Checks the typed mobile number, builds a type "5" SMS code request and starts it. If the
 * connection starts, it begins a 60-second button count-down. If it fails, it drops the request.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;

final class SendCodeClickListener implements OnClickListener {
    private BindCardActivity host;

    SendCodeClickListener(final BindCardActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View v) {
        String MobileNumber = BindCardActivity.getMobileEdit(host).getText().toString();
        if (BindCardActivity.checkMobile(host, MobileNumber)) {
            // The request is given mUPay_User.bindcardMobileNum, not the typed text that was just
            // checked.
            host.getShortMessage = new UPay_5_9_Message_Checkout_Code(host, BindCardActivity.mUPay_User.bindcardMobileNum,
                    "5", "", BindCardActivity.mUPay_User);
            // 如果连接获取短信验证码成功
            if (host.startNetConnect(host.getShortMessage)) {
                BindCardActivity.countTime = 60;
                BindCardActivity.btnCountDown(host.myBtnMessageHandler);
            } else {
                // The request is cleared so the host holds no request that never started.
                host.getShortMessage = null;
            }
        }
    }
}
