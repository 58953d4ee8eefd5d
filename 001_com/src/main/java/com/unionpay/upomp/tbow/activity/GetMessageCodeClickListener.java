/*
 * Validates the phone number typed in the payment-auth view and, when it passes, asks the host
 * activity for an SMS code and then starts the send-button countdown.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class GetMessageCodeClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	GetMessageCodeClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View view) {
		String mobileNumber = PayAuthView.getPhoneNumEdit(payAuthView).getText().toString();
		if (!PayAuthView.getHostActivity(payAuthView).viablePhoneNum(mobileNumber)) {
			// 如果不正确，输入
		} else {
			// 如果手机号码没有问题，提交验证码
			if (PayAuthView.getHostActivity(payAuthView).getMessage_Checkout_Code(mobileNumber, "3", "2")) {
				// The countdown runs only if the request call returned true, and it restarts from
				// 60 on each such call.
				PayActivity.countTime = 60;
				PayActivity.btnCountDown(PayAuthView.getHostActivity(payAuthView).myBtnMessageHandler_auth);
			}
		}
	}
}
