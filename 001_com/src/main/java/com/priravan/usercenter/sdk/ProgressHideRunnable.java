/*
 * Hides the web activity's progress bar; it is posted with a delay once load progress reaches 100.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

class ProgressHideRunnable implements Runnable {
	final BaseWebChromeClient outer;

	ProgressHideRunnable(BaseWebChromeClient outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.mProgress.setVisibility(View.GONE);
	}
}
