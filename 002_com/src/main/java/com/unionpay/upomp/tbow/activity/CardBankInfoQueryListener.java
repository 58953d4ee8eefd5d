package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

final class CardBankInfoQueryListener implements View.OnClickListener {

    private Pa activity;

    CardBankInfoQueryListener(Pa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The shared Tm.mUPay_User is created on first use and then reused, so fields set
        // elsewhere remain.
        if (Tm.mUPay_User == null) {
            Tm.mUPay_User = new UPay_User();
        }
        Tm.mUPay_User.pan = activity.cardNumberInput
                .getText()
                .toString()
                .replaceAll(" ",
                        "").toCharArray();
        Tm.mUPay_User.ValidateCode = activity.mImageVerifyCode1
                .getEnterVerifyCode();
        // The bank info request is sent only when both the card number and the verify code pass.
        if (activity.activity.viableBankCardNumber(Tm.mUPay_User.pan)
                && activity.activity.viableVerifyCode(Tm.mUPay_User.ValidateCode)) {
            activity.activity.create_mGet_BankInfo(Tm.mUPay_User);
        }
    }
}
