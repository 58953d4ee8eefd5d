/*
 * The cancel button of the delete confirmation dialog on the message screen. It only dismisses the
 * dialog, so messages and their selection stay as they were.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CancelDeleteListener implements OnClickListener {
	final MessageActivitty activity;
	private final Dialog dialog;

	CancelDeleteListener(MessageActivitty activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
