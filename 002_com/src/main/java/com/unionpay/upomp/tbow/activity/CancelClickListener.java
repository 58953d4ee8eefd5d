/*
 * On a cancel click, clears quickPayView's waiting-for-card-list state with false, then asks it to
 * refresh its bound card list.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

/** 取消按钮监听事件 */
final class CancelClickListener implements View.OnClickListener
{
	private QuickPayView quickPayView;

	CancelClickListener(QuickPayView quickPayView)
	{
		this.quickPayView = quickPayView;
	}

	public final void onClick(View v)
	{
		QuickPayView.resetWaitingBankCardList(quickPayView, false);
		quickPayView.refreshBindCardList();
	}
}
