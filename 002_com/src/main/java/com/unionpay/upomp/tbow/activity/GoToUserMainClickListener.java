/*
 * Click handler for the quick pay view: it saves the pay activity, opens GetPasswordActivity and
 * clears that activity's static isFormTab2UserMain flag.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class GoToUserMainClickListener implements OnClickListener {
	private QuickPayView quickPayView;

	GoToUserMainClickListener(QuickPayView quickPayView) {
		this.quickPayView = quickPayView;
	}

	public final void onClick(View v) {
		quickPayView.payActivity.saveThisActivity();
		Intent goToUserMainIntent = new Intent(
				quickPayView.payActivity.getBaseContext(), GetPasswordActivity.class);
		quickPayView.payActivity.startActivity(goToUserMainIntent);
		// The flag is cleared after startActivity, yet still before the new screen is created,
		// because the launch is queued and runs after this click handler returns.
		GetPasswordActivity.isFormTab2UserMain = false;
	}
}
