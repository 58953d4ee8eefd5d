/*
 * Dialog choice handler that shows 男 in the sex field and submits field 1 with value "1";
 * FemaleClickListener submits "2".
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 选择男性的点击监听器
 */
class MaleClickListener implements OnClickListener {
	final UserDetailActivity activity;

	MaleClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sexText.setText("男");
		activity.submitField(1, "1");
	}
}
