/*
 * Handles the back button by handing control to the host activity's onMyBackPressed instead of
 * finishing anything itself.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PayAuthBackClickListener implements View.OnClickListener {
	private PayAuthView payAuthView;

	PayAuthBackClickListener(PayAuthView pa) {
		payAuthView = pa;
	}

	@Override
	public void onClick(View view) {
		PayAuthView.getHostActivity(payAuthView).onMyBackPressed();
	}
}
