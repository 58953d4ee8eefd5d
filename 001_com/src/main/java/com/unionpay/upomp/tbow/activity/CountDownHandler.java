/*
 * Updates the SMS verify button from count-down messages. A positive msg.what shows the remaining
 * seconds in grey and locks the button. Zero or below restores black text, title 16 and clicking.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class CountDownHandler extends Handler {
	private GetPasswordActivity host;

	CountDownHandler(final GetPasswordActivity host) {
		this.host = host;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// 验证码倒数计时
		if (msg.what > 0) {
			GetPasswordActivity.getShortMessageVerifyBtn(this.host).setTextColor(Color.GRAY);
			// The count is concatenated to a String because setText(int) would treat the number as
			// a resource id.
			GetPasswordActivity.getShortMessageVerifyBtn(this.host).setText("" + msg.what);
			GetPasswordActivity.getShortMessageVerifyBtn(this.host).setClickable(false);
		} else {
			// CountDownTask keeps sending 0 once the counter runs out, so this branch can run on
			// every later tick.
			GetPasswordActivity.getShortMessageVerifyBtn(this.host).setTextColor(Color.BLACK);
			GetPasswordActivity.getShortMessageVerifyBtn(this.host).setText(GetPasswordActivity
					.getTitleName(16));
			GetPasswordActivity.getShortMessageVerifyBtn(this.host).setClickable(true);
		}
	}
}
