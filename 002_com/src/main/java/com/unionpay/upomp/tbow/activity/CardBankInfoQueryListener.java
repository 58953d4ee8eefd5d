/*
 * Copies the card number and the first image verify code from BankCardAuthView into the shared
 * BaseTabActivity.mUPay_User. If both pass the activity's checks, it asks the activity to query
 * bank information for that user.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

final class CardBankInfoQueryListener implements View.OnClickListener {

    private BankCardAuthView authView;

    CardBankInfoQueryListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    @Override
    public void onClick(View v) {
        // The shared BaseTabActivity.mUPay_User is created on first use and then reused, so fields set
        // elsewhere remain.
        if (BaseTabActivity.mUPay_User == null) {
            BaseTabActivity.mUPay_User = new UPay_User();
        }
        // Spaces added by the card field's grouping are removed, so "6222 0202" is stored as the
        // eight characters 62220202.
        BaseTabActivity.mUPay_User.pan = authView.cardNumberInput
                .getText()
                .toString()
                .replaceAll(" ",
                        "").toCharArray();
        BaseTabActivity.mUPay_User.ValidateCode = authView.mImageVerifyCode1
                .getEnterVerifyCode();
        // The values are stored before they are checked, so a failed check leaves them in
        // mUPay_User and sends no request.
        if (authView.activity.viableBankCardNumber(BaseTabActivity.mUPay_User.pan)
                && authView.activity.viableVerifyCode(BaseTabActivity.mUPay_User.ValidateCode)) {
            authView.activity.create_mGet_BankInfo(BaseTabActivity.mUPay_User);
        }
    }
}
