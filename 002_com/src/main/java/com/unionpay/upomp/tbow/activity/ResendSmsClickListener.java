/*
 * Requests a new SMS code of type "7" for the stored mobile number through
 * UPay_5_9_Message_Checkout_Code. Only when startNetConnect succeeds is the static countTime set
 * to 60 and btnCountDown given myBtnMessageHandler; otherwise the request reference is dropped.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;

final class ResendSmsClickListener implements android.view.View.OnClickListener{

    private UserInfoActivity owner;
    
    ResendSmsClickListener(UserInfoActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        owner.getShortMessage = new UPay_5_9_Message_Checkout_Code(owner, UserInfoActivity.mUPay_User.MobileNumber, "7", "", UserInfoActivity.mUPay_User);
        if (owner.startNetConnect(owner.getShortMessage))
        {
            UserInfoActivity.countTime = 60;
            UserInfoActivity.btnCountDown(owner.myBtnMessageHandler);
        }
        else
        {
            owner.getShortMessage = null;
        }
    }

}
