/*
 * Opens the password keypad to edit the card's CVN2 when the payment-auth view allows keypad
 * input, and otherwise shows a toast.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class CvnKeypadClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	CvnKeypadClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View view) {
		/**
		 *点击键盘跳转
		 */
		if (PayAuthView.isKeypadEnabled(payAuthView)) {
			Intent tt = new Intent(PayAuthView.getHostActivity(payAuthView).getBaseContext(), PasswordInputActivity.class);
			PayAuthView.getHostActivity(payAuthView).startActivity(tt);
			// The keypad learns what it is editing only from these static fields: the CVN2 flag
			// and the CVN2 characters currently held by the view.
			PasswordInputActivity.isCVN2Ok = true;
			PasswordInputActivity.setPasswordChar(PayAuthView.getCvn2(payAuthView));
		} else {
			PayAuthView.getHostActivity(payAuthView).ToastInfoDES3(TextAll.ToastInfoText[59]);
		}
	}
}
