/*
 * On tap, restarts the pay activity's authorization view when isFormAuth is true, otherwise its
 * cash-card view.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class PayTypeSwitchListener implements View.OnClickListener {

	private QuickPayView quickPayView;

	PayTypeSwitchListener(QuickPayView quickPay) {
		quickPayView = quickPay;
	}

	public final void onClick(View v) {
		if(quickPayView.isFormAuth) {
			quickPayView.payActivity.payItAuth.onStart();
		} else {
			quickPayView.payActivity.payItCashcard.onStart();
		}
	}
}
