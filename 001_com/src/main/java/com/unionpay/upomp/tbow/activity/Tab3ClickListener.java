/*
 * Handles the third tab. A logged-in user goes to BankCardMainActivity. Otherwise a toast is
 * shown, the second tab is selected, and fromTab3CardMain records that the user was sent from
 * here.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

/**
 * 卡类main的一个onClick BankCardMainActivity.class
 * 
 */
final class Tab3ClickListener implements View.OnClickListener {
	private BaseActivity baseActivity;

	Tab3ClickListener(BaseActivity activity) {
		baseActivity = activity;
	}

	@Override
	public void onClick(View source) {
		// 防止多次进入同一界面
		if (BaseActivity.getSystemState() != 2) {
			if (baseActivity.getUserIsLogin()) {
				baseActivity.tab3Button();
				Intent intent = new Intent(baseActivity, BankCardMainActivity.class);
				baseActivity.startActivity(intent);
				baseActivity.finish();
			} else {
				baseActivity.ToastInfoDES3(TextAll.ToastInfoText[40]);
				baseActivity.tab2Button();
				// UserMainActivity is reopened unless the state is 1 and it is already live; state
				// 1 with Tab2UserMainIsLive false still reopens it.
				if (BaseActivity.getSystemState() != 1 || !UserMainActivity.Tab2UserMainIsLive) {
					Intent intent = new Intent(baseActivity, UserMainActivity.class);
					baseActivity.startActivity(intent);
					baseActivity.finish();
				}

				UserMainActivity.fromTab3CardMain = true;
			}

		}
	}
}
