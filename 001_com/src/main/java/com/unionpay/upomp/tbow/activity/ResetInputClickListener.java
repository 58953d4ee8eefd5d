/*
 * Handles the reset button; like the clear button, it empties the payment-auth view's input
 * through PayAuthView.clearInput.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ResetInputClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	ResetInputClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View view) {
		PayAuthView.clearInput(payAuthView);
	}
}
