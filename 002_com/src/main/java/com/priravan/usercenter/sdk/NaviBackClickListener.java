/*
 * Click handler that delegates navigation-bar back presses to the activity's onNaviBack.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

class NaviBackClickListener implements View.OnClickListener {
	final BaseActivity activity;
	NaviBackClickListener(BaseActivity activity) {
	    this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.onNaviBack();
	}
};
