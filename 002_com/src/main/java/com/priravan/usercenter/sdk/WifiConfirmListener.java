/*
 * Click handler that dismisses its dialog and then calls startDownload on the update activity.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.view.View;

class WifiConfirmListener implements View.OnClickListener {
	final UpdateActivity activity;
	private final Dialog dialog;

	WifiConfirmListener(UpdateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		activity.startDownload();
	}
}
