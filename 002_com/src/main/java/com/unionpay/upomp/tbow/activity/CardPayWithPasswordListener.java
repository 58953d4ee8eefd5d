package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

/**
 * Submits a purchase that uses the card password instead of expiry date and CVN2, after each field
 * is validated.
 */
final class CardPayWithPasswordListener implements View.OnClickListener {

    private BankCardAuthView activity;

    CardPayWithPasswordListener(BankCardAuthView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 用户名传空
        UPay_User mUser = new UPay_User();
        mUser.Name = "";
        mUser.Password = null;
        // panDate is empty and cvn2 is null because this path sends cardPass instead.
        mUser.panDate = "";
        mUser.cvn2 = null;
        mUser.MobileNumber = activity.mobileInput.getText().toString();
        mUser.MobileMac = activity.checkoutInput.getText().toString();
        mUser.pan = activity.cardNumberInput
                .getText().toString().replaceAll(" ", "")
                .toCharArray();
        mUser.cardPass = activity.debitPassword;
        mUser.ValidateCode = activity.mImageVerifyCode2.getEnterVerifyCode();
        // Validation stops at the first failing field, and then no order is created.
        if (activity.activity.viableBankCardNumber(mUser.pan)
                && activity.activity.viablePhoneNum(mUser.MobileNumber)
                && activity.activity.viableShortMessage(mUser.MobileMac)
                && activity.activity.viableBankCardPassword(mUser.cardPass)
                && activity.activity.viableVerifyCode(mUser.ValidateCode)) {
            String strPurchaseType = "1";
            activity.activity.create_Order_Pay(strPurchaseType,
                    mUser,
                    PayItActivity.mMerchantOrder);
        }
    }
}
