/*
 * Copies the card number and the first image verify code from the payment-auth view into the
 * shared BaseActivity user record. Bank info is requested only when both values pass the host
 * activity's checks; a failed check does nothing more here.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

final class GetBankInfoClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	GetBankInfoClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View v) {
		// The shared user record is created on first use, so the fields written below always have
		// a target.
		if (BaseActivity.mUPay_User == null) {
			BaseActivity.mUPay_User = new UPay_User(); 
		}
		
		// Spaces are stripped, so a number typed as "1234 5678" is stored as the eight characters
		// "12345678".
		BaseActivity.mUPay_User.pan = PayAuthView.getCardNumberEdit(payAuthView).getText().toString().replaceAll(" ", "").toCharArray();
		BaseActivity.mUPay_User.ValidateCode = payAuthView.mImageVerifyCode1.getEnterVerifyCode();
		if (!PayAuthView.getHostActivity(payAuthView).viableBankCardNumber(BaseActivity.mUPay_User.pan)) {
			
		} else if (!PayAuthView.getHostActivity(payAuthView).viableVerifyCode(BaseActivity.mUPay_User.ValidateCode)) {
			
		} else {
			PayAuthView.getHostActivity(payAuthView).create_mGet_BankInfo(BaseActivity.mUPay_User);
		}
		
	}
}
