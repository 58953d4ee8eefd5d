/*
 * Dialog choice handler that shows 女 in the sex field and submits field 1 with value "2";
 * MaleClickListener submits "1".
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 设置为女性的点击监听器
 */
class FemaleClickListener implements OnClickListener {
	final UserDetailActivity activity;

	FemaleClickListener(UserDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sexText.setText("女");
		activity.submitField(1, "2");
	}
}
