/*
 * Registration SMS button handler. Once viablePhoneNum accepts the typed number, it copies that
 * number into owner.user.MobileNumber and requests a type "1" code through
 * UPay_5_9_Message_Checkout_Code.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;

/**
 * 发送验证码信息
 */
final class SendVerifyCodeClickListener implements android.view.View.OnClickListener {

    private RegisterActivity owner;
    
    SendVerifyCodeClickListener(RegisterActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        if (owner.viablePhoneNum(owner.phoneNumField.getText().toString()))
        {
            owner.user.MobileNumber = owner.phoneNumField.getText().toString();
            owner.getShortMessage = new UPay_5_9_Message_Checkout_Code(owner, owner.user.MobileNumber, "1", "", owner.user);
            // countTime is set to 60 and btnCountDown is started only when the request actually
            // starts; a failed start leaves getShortMessage null.
            if (owner.startNetConnect(owner.getShortMessage))
            {
                RegisterActivity.countTime = 60;
                RegisterActivity.btnCountDown(owner.myBtnMessageHandler);
            }
            else
            {
                owner.getShortMessage = null;
            }
        }
    }
}
