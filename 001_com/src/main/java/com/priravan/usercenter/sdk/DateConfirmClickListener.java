/*
 * Confirm-button handler for a date picker. It formats the picked date, shows it in the birthday
 * field, submits it as profile field 3 and closes the dialog.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;

/**
 * 确认按钮点击监听器
 */
class DateConfirmClickListener implements OnClickListener {
	final UserDetailActivity activity;
	private final DatePicker picker;
	private final AlertDialog dialog;

	DateConfirmClickListener(UserDetailActivity activity, DatePicker picker, AlertDialog dialog) {
		this.activity = activity;
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// DatePicker months start at zero, hence the +1; no padding is added, so 5 March 1990
		// becomes 1990-3-5.
		String date = new StringBuilder(String.valueOf(picker.getYear())).append("-").append(picker.getMonth() + 1)
				.append("-").append(picker.getDayOfMonth()).toString();
		activity.birthdayText.setText(date);
		UserDetailActivity.updateProfile(activity, 3, date);
		dialog.cancel();
	}
}
