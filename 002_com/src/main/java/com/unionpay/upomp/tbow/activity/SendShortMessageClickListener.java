/*
 * Bind-card SMS button handler. The typed phone number must pass viableBindcardMobileNum before
 * any code request is built; if the check fails, the click does nothing here.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_9_Message_Checkout_Code;

final class SendShortMessageClickListener implements android.view.View.OnClickListener{

    private BankCardAddActivity owner;
    
    SendShortMessageClickListener(BankCardAddActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // The request below takes the number from
        // BankCardAddActivity.mUPay_User.bindcardMobileNum, not from phoneNumEdit, so the shared
        // field is what gets sent.
        if (owner.viableBindcardMobileNum(owner.phoneNumEdit.getText().toString()))
        {
            // Sends type "5" to BankCardAddActivity.mUPay_User.bindcardMobileNum. The 60-second countdown starts
            // only if the request was launched; otherwise the request reference is cleared.
            owner.getShortMessage = new UPay_5_9_Message_Checkout_Code(owner, BankCardAddActivity.mUPay_User.bindcardMobileNum, "5", "", BankCardAddActivity.mUPay_User);
            if (owner.startNetConnect(owner.getShortMessage))
            {
                BankCardAddActivity.countTime = 60;
                BankCardAddActivity.btnCountDown(owner.myBtnMessageHandler);
            }
            else
            {
                // Clearing the reference keeps a request that never started from staying on the
                // owner.
                owner.getShortMessage = null;
            }            
        }
    }

}
