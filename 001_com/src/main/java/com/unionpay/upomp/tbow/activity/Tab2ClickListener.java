/*
 * Handles the second tab. Unless the system state is already 1, it runs tab2Button and
 * clearActivity, then opens UserInfoActivity for a logged-in user or UserMainActivity otherwise.
 * In both cases it closes the current screen and resets fromTab3CardMain.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.Common;

/**
 * 设置类main的一个onClick UserMainActivity.class
 * 
 */
final class Tab2ClickListener implements View.OnClickListener {
	private BaseActivity baseActivity;

	Tab2ClickListener(BaseActivity activity) {
		baseActivity = activity;
	}

	@Override
	public void onClick(View source) {

		Common.logE("SystemState", "" + BaseActivity.getSystemState());
		// 防止多次进入同一界面
		if (BaseActivity.getSystemState() != 1) {
			// 如果登录了，到UserInfoActivity
			if (baseActivity.getUserIsLogin()) {
				// The two branches differ only in which activity they open.
				baseActivity.tab2Button();
				BaseActivity.clearActivity();
				Intent intent = new Intent(baseActivity, UserInfoActivity.class);
				baseActivity.startActivity(intent);
				baseActivity.finish();
			} else {// 未登录则跳转到UserMainActivity
				baseActivity.tab2Button();
				BaseActivity.clearActivity();
				Intent intent = new Intent(baseActivity, UserMainActivity.class);
				baseActivity.startActivity(intent);
				baseActivity.finish();
			}

			UserMainActivity.fromTab3CardMain = false;
		}
	}
}
