package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class GoToUserMainClickListener implements OnClickListener {
	private QuickPayView activity;

	GoToUserMainClickListener(QuickPayView activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Saves the current activity before starting the password screen. The static flag is reset
		// only after startActivity has been called.
		activity.payActivity.saveThisActivity();
		Intent goToUserMainIntent = new Intent(
				activity.payActivity.getBaseContext(), GetPasswordActivity.class);
		activity.payActivity.startActivity(goToUserMainIntent);
		GetPasswordActivity.isFormTab2UserMain = false;
	}
}
