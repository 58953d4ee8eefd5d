/*
 * Submits a card payment authenticated by expiry date and CVN2. It reads the phone number, SMS
 * code, card number, third image verify code, month, year and CVN2 from the payment-auth view. The
 * host activity checks each value, and the order is placed with payment type "1" and the current
 * merchant order only if all checks pass.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

final class SubmitPayClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	SubmitPayClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View source) {
		String payType = "1";
		boolean cardInfoIsChanged = false;
		UPay_User user = new UPay_User();
		user.Name = "";
		user.Password = null;
		// No card password is sent on this path, so cardPass stays null.
		user.cardPass = null;
		user.MobileNumber = PayAuthView.getPhoneNumEdit(payAuthView).getText().toString();
		user.MobileMac = PayAuthView.getShortMessageEdit(payAuthView).getText().toString();
		user.pan = PayAuthView.getCardNumberEdit(payAuthView).getText().toString().replaceAll(" ", "").toCharArray();
		user.ValidateCode = payAuthView.mImageVerifyCode3.getEnterVerifyCode();
		// The expiry is the month string followed directly by the year string, with no separator
		// between them.
		user.panDate = PayAuthView.getCardMonth(payAuthView) + PayAuthView.getCardYear(payAuthView);
		user.cvn2 = PayAuthView.getCvn2(payAuthView);

		// 得到信用卡验证
		if (!PayAuthView.getHostActivity(payAuthView).viableBankCardNumber(user.pan)) {
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viablePhoneNum(user.MobileNumber)) {
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viableShortMessage(user.MobileMac)) {
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viableBankCardMonth(PayAuthView.getCardMonth(payAuthView))) {
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viableBankCardYear(PayAuthView.getCardYear(payAuthView))) {
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viableBankCardCVN2(user.cvn2)) {
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viableVerifyCode(user.ValidateCode)) {
			cardInfoIsChanged = false;
		} else {
			cardInfoIsChanged = true;
		}

		if (cardInfoIsChanged) {
			// 上传信息
			PayAuthView.getHostActivity(payAuthView).create_Order_Pay(payType, user, PayActivity.mMerchantOrder);
		}
	}

}
