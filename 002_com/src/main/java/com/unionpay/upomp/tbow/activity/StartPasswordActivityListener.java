/*
 * Opens PasswordHolder and hands it quickPayView's password char array. startActivity only queues
 * the launch, so the array is set before PasswordHolder's lifecycle runs on the main thread.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

/** 打开密码输入界面 */
final class StartPasswordActivityListener implements android.view.View.OnClickListener
{
	private QuickPayView quickPayView;

	StartPasswordActivityListener(QuickPayView quickPayView)
	{
		this.quickPayView = quickPayView;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(quickPayView.payActivity.getBaseContext(),
				PasswordHolder.class);
		quickPayView.payActivity.startActivity(intent);
		PasswordHolder.setPasswordChar(quickPayView.passwordChars);
	}
}
