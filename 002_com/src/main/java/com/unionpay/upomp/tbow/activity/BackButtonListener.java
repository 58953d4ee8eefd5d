/*
 * Forwards a click on the back button to the pay activity's onMyBackPressed, so the button and the
 * back key share one exit path.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** BackButton 监听事件 */
final class BackButtonListener implements android.view.View.OnClickListener
{
	private QuickPayView quickPayView;

	BackButtonListener(QuickPayView quickPayView)
	{
		this.quickPayView = quickPayView;
	}

	@Override
	public final void onClick(View v)
	{
		quickPayView.payActivity.onMyBackPressed();
	}
}
