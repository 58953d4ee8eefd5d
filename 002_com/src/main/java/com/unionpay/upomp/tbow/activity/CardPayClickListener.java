package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

/**
 * Collects card, expiry, CVN2, phone, SMS and verify code input, then submits a purchase only if
 * every field passes.
 */
final class CardPayClickListener implements View.OnClickListener {

    private BankCardAuthView activity;

    CardPayClickListener(BankCardAuthView activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // 用户名传空
        UPay_User mUser = new UPay_User();
        mUser.Name = "";
        mUser.Password = null;
        mUser.cardPass = null;
        mUser.MobileNumber = activity.mobileInput.getText().toString();
        mUser.MobileMac = activity.checkoutInput.getText().toString();
        // Strips the spaces that the card number formatter inserts, so only digits are validated
        // and sent.
        mUser.pan = activity.cardNumberInput.getText().toString()
                .replaceAll(" ", "").toCharArray();
        mUser.ValidateCode = activity.mImageVerifyCode3.getEnterVerifyCode();
        // panDate is expiryMonth followed by expiryYear, the same values checked below as month and
        // year.
        mUser.panDate = String.valueOf(activity.expiryMonth)
                + activity.expiryYear;
        mUser.cvn2 = activity.creditPassword;
        // The checks stop at the first failure, and then no order is created.
        if (activity.activity.viableBankCardNumber(mUser.pan)
                && activity.activity.viablePhoneNum(mUser.MobileNumber)
                && activity.activity.viableShortMessage(mUser.MobileMac)
                && activity.activity.viableBankCardMonth(activity.expiryMonth)
                && activity.activity.viableBankCardYear(activity.expiryYear)
                && activity.activity.viableBankCardCVN2(mUser.cvn2)
                && activity.activity.viableVerifyCode(mUser.ValidateCode)) {
            String strPurchaseType = "1";
            activity.activity.create_Order_Pay(strPurchaseType,
                    mUser,
                    PayItActivity.mMerchantOrder);
        }

    }
}
