/*
 * View click handler that passes every click to the owning activity's onNaviBack, whichever view
 * was clicked.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.View.OnClickListener;

class NaviBackClickListener implements OnClickListener {
	final BaseActivity activity;

	NaviBackClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onNaviBack();
	}
}
