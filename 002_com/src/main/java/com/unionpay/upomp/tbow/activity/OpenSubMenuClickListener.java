/*
 * Click handler that opens the change-card dialog by passing its QuickPayView to the static
 * QuickPayView.showChangeCardDialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击时打开子菜单
 */
final class OpenSubMenuClickListener implements OnClickListener {

	private QuickPayView quickPayView;
	
	OpenSubMenuClickListener(QuickPayView quickPayView) {
		this.quickPayView = quickPayView;
	}
	
	public final void onClick(View v) {
		QuickPayView.showChangeCardDialog(quickPayView);
	}

}
