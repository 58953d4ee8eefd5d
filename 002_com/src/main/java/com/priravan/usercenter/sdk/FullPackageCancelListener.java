package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.view.View;

class FullPackageCancelListener implements View.OnClickListener {
	final UpdateActivity activity;
	private final Dialog dialog;

	FullPackageCancelListener(UpdateActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
