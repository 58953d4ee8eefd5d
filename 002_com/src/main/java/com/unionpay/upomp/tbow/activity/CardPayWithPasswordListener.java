/*
 * Submits a debit-card payment from BankCardAuthView. A new UPay_User gets the card number without
 * spaces, the phone, the SMS code, debitPassword and the second image verify code, with an empty
 * expiry and no CVN2. create_Order_Pay is called with purchase type 1 only when all five checks
 * pass.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

final class CardPayWithPasswordListener implements View.OnClickListener {

    private BankCardAuthView authView;

    CardPayWithPasswordListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    @Override
    public void onClick(View v) {
        // 用户名传空
        UPay_User mUser = new UPay_User();
        mUser.Name = "";
        mUser.Password = null;
        mUser.panDate = "";
        mUser.cvn2 = null;
        mUser.MobileNumber = authView.mobileInput.getText().toString();
        mUser.MobileMac = authView.checkoutInput.getText().toString();
        mUser.pan = authView.cardNumberInput
                .getText().toString().replaceAll(" ", "")
                .toCharArray();
        mUser.cardPass = authView.debitPassword;
        mUser.ValidateCode = authView.mImageVerifyCode2.getEnterVerifyCode();
        // Unlike the credit path, expiry and CVN2 are not checked here, and the card password
        // check takes their place.
        if (authView.activity.viableBankCardNumber(mUser.pan)
                && authView.activity.viablePhoneNum(mUser.MobileNumber)
                && authView.activity.viableShortMessage(mUser.MobileMac)
                && authView.activity.viableBankCardPassword(mUser.cardPass)
                && authView.activity.viableVerifyCode(mUser.ValidateCode)) {
            String strPurchaseType = "1";
            authView.activity.create_Order_Pay(strPurchaseType,
                    mUser,
                    PayItActivity.mMerchantOrder);
        }
    }
}
