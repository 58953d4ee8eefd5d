package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class GoToBankCardListClickListener implements OnClickListener {
	private QuickPayView activity;

	GoToBankCardListClickListener(QuickPayView activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Saves the current activity first, the same order the other navigation listeners use,
		// then opens RegisterActivity.
		activity.payActivity.saveThisActivity();
		Intent goToBankCardListIntent = new Intent(activity.payActivity.getBaseContext(),
				RegisterActivity.class);
		activity.payActivity.startActivity(goToBankCardListIntent);
	}
}
