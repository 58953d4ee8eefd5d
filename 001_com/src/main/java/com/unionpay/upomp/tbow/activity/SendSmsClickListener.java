/*
 * Registration SMS sender: a validated phone number is stored on the host's user, a type "1" code
 * request is built and started, and success starts a 60-second count-down on the send button.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;

final class SendSmsClickListener implements OnClickListener {
    private RegisterActivity host;

    SendSmsClickListener(final RegisterActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View v) {
        // 如果手机号码输入框内容格式正确
        if (host.viablePhoneNum(host.phoneNumField.getText().toString())) {
            // The number is stored first because the request below reads it from host.user.
            host.user.MobileNumber = host.phoneNumField.getText().toString();

            // 发起联网获取短信验证码
            host.getShortMessage = new UPay_5_9_Message_Checkout_Code(host,
                    host.user.MobileNumber, "1", "",
                    host.user);

            // 如果连接获取短信验证码成功
            if (host.startNetConnect(host.getShortMessage)) {
                RegisterActivity.countTime = 60;
                RegisterActivity.btnCountDown(host.myBtnMessageHandler);
            } else {
                // On failure the request is dropped and the button stays clickable, since no
                // count-down was started.
                host.getShortMessage = null;
            }
        }
    }
}
