package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** BackButton 监听事件 */
final class BackButtonListener implements android.view.View.OnClickListener
{
	private QuickPayView activity;

	BackButtonListener(QuickPayView activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Uses the pay activity's own back handling.
		activity.payActivity.onMyBackPressed();
	}
}
