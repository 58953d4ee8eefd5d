/*
 * Handles the clear button by delegating to PayAuthView.clearInput, which empties the payment-auth
 * view's input.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	ClearInputClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View view) {
		PayAuthView.clearInput(payAuthView);
	}
}
