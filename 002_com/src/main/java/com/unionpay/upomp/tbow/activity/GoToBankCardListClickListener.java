/*
 * Click handler for the quick pay view: it saves the current pay activity, then opens
 * RegisterActivity from that activity's base context. It holds the view only to reach payActivity.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class GoToBankCardListClickListener implements OnClickListener {
	private QuickPayView quickPayView;

	GoToBankCardListClickListener(QuickPayView quickPayView) {
		this.quickPayView = quickPayView;
	}

	public final void onClick(View v) {
		quickPayView.payActivity.saveThisActivity();
		Intent goToBankCardListIntent = new Intent(quickPayView.payActivity.getBaseContext(),
				RegisterActivity.class);
		quickPayView.payActivity.startActivity(goToBankCardListIntent);
	}
}
