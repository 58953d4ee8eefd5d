/*
 * Opens the password keypad for the card password when the payment-auth view allows keypad input,
 * and otherwise shows a toast. The keypad gets its starting characters and its card-password flag
 * through static members of PasswordInputActivity, not through the Intent.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class CardPasswordKeypadClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	CardPasswordKeypadClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View view) {
		if (PayAuthView.isKeypadEnabled(payAuthView)) {
			/**
			 *点击键盘跳转
			 */
			Intent tt = new Intent(PayAuthView.getHostActivity(payAuthView).getBaseContext(), PasswordInputActivity.class);
			PayAuthView.getHostActivity(payAuthView).startActivity(tt);
			PasswordInputActivity.setPasswordChar(PayAuthView.getCardPassword(payAuthView));
			PasswordInputActivity.isCardPW = true;
		} else {
			PayAuthView.getHostActivity(payAuthView).ToastInfoDES3(TextAll.ToastInfoText[59]);
		}
	}
}
