/*
 * Submits a credit-card payment. It builds a fresh UPay_User from the BankCardAuthView inputs
 * (card number, phone, SMS code, expiry, CVN2 and the third image verify code), with no name,
 * password or card password. If every check passes, it calls create_Order_Pay with purchase type 1
 * and PayItActivity.mMerchantOrder.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

final class CardPayClickListener implements View.OnClickListener {

    private BankCardAuthView authView;

    CardPayClickListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    public void onClick(View v) {
        // 用户名传空
        UPay_User mUser = new UPay_User();
        mUser.Name = "";
        mUser.Password = null;
        mUser.cardPass = null;
        mUser.MobileNumber = authView.mobileInput.getText().toString();
        mUser.MobileMac = authView.checkoutInput.getText().toString();
        mUser.pan = authView.cardNumberInput.getText().toString()
                .replaceAll(" ", "").toCharArray();
        mUser.ValidateCode = authView.mImageVerifyCode3.getEnterVerifyCode();
        // panDate is expiryMonth followed by expiryYear, the same values checked below as month and
        // year.
        mUser.panDate = authView.expiryMonth
                + authView.expiryYear;
        mUser.cvn2 = authView.creditPassword;
        // The checks run left to right and stop at the first failure, so later fields go unchecked
        // and no order is sent.
        if (authView.activity.viableBankCardNumber(mUser.pan)
                && authView.activity.viablePhoneNum(mUser.MobileNumber)
                && authView.activity.viableShortMessage(mUser.MobileMac)
                && authView.activity.viableBankCardMonth(authView.expiryMonth)
                && authView.activity.viableBankCardYear(authView.expiryYear)
                && authView.activity.viableBankCardCVN2(mUser.cvn2)
                && authView.activity.viableVerifyCode(mUser.ValidateCode)) {
            // Purchase type "1" is the same value the password-based card payment sends.
            String strPurchaseType = "1";
            authView.activity.create_Order_Pay(strPurchaseType,
                    mUser,
                    PayItActivity.mMerchantOrder);
        }

    }
}
