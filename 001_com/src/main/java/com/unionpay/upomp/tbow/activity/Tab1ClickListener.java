/*
 * Handles the first tab. Unless the system state is already 0, it runs the tab1Button hook and
 * replaces the current screen: with LockActivity when LockImageButton is set, and with
 * TitleActivity otherwise.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.Common;

/**
 * 主页main的一个onClick LockActivity.class和TitleActivity.class
 * 
 */
final class Tab1ClickListener implements View.OnClickListener {
	private BaseActivity baseActivity;

	Tab1ClickListener(BaseActivity activity) {
		baseActivity = activity;
	}

	@Override
	public void onClick(View source) {

		Common.logE("SystemState", "" + BaseActivity.getSystemState());
		// 防止多次进入同一界面
		if (BaseActivity.LockImageButton) {
			if (BaseActivity.getSystemState() != 0) {
				baseActivity.tab1Button();
				Intent intent = new Intent(baseActivity, LockActivity.class);
				baseActivity.startActivity(intent);
				baseActivity.finish();
			}
		} else {
			// The unlocked path also sets the title and calls clearActivity before navigating. It
			// resets fromTab3CardMain even when the state is 0 and no navigation happens.
			if (BaseActivity.getSystemState() != 0) {
				baseActivity.titleBar_name.setText(BaseActivity.getTitleName(12));
				baseActivity.tab1Button();
				BaseActivity.clearActivity();
				Intent intent = new Intent(baseActivity, TitleActivity.class);
				baseActivity.startActivity(intent);
				baseActivity.finish();
			}

			UserMainActivity.fromTab3CardMain = false;

		}
	}
}
