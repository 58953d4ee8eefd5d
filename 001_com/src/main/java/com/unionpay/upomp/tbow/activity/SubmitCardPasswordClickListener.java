/*
 * Submits a payment authenticated by card password. It builds a fresh user record from the
 * payment-auth view's phone number, SMS code, card number, card password and second image verify
 * code. The host activity checks each value, and the order is placed with payment type "1" and the
 * current merchant order only when every check passes.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.utils.UPay_User;

final class SubmitCardPasswordClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	SubmitCardPasswordClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View source) {
		UPay_User user = new UPay_User();
		String payType = "1";
		boolean cardInfoIsChanged = false;
		// This path sends no expiry date or CVN2; the card password is sent instead.
		user.Name = "";
		user.Password = null;
		user.panDate = "";
		user.cvn2 = null;

		user.MobileNumber = PayAuthView.getPhoneNumEdit(payAuthView).getText().toString();
		user.MobileMac = PayAuthView.getShortMessageEdit(payAuthView).getText().toString();
		user.pan = PayAuthView.getCardNumberEdit(payAuthView).getText().toString().replaceAll(" ", "").toCharArray();
		user.cardPass = PayAuthView.getCardPassword(payAuthView);
		user.ValidateCode = payAuthView.mImageVerifyCode2.getEnterVerifyCode();

		// 得到借记卡验证
		if (!PayAuthView.getHostActivity(payAuthView).viableBankCardNumber(user.pan)) {
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viablePhoneNum(user.MobileNumber)){
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viableShortMessage(user.MobileMac)) {
			cardInfoIsChanged = false;
		} else if (!PayAuthView.getHostActivity(payAuthView).viableBankCardPassword(user.cardPass)) {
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
