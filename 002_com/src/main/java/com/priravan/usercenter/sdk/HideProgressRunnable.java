package com.priravan.usercenter.sdk;

import android.view.View;

/**
 * Posted when the forum page has loaded. GONE hides the progress bar.
 */
class HideProgressRunnable implements Runnable {
	final AnzhiGameBbsChromeClient chromeClient;

	HideProgressRunnable(AnzhiGameBbsChromeClient chromeClient) {
		this.chromeClient = chromeClient;
	}

	@Override
	public void run() {
		chromeClient.activity.mProgress.setVisibility(View.GONE);
	}
}
