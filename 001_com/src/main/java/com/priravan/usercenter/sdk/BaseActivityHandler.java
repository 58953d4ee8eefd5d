/*
 * Forwards every message this Handler receives to the owning activity's onHandlerMessage, after
 * the default Handler processing.
 */
package com.priravan.usercenter.sdk;

import android.os.Handler;
import android.os.Message;

class BaseActivityHandler extends Handler {
	final BaseActivity activity;

	BaseActivityHandler(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.onHandlerMessage(msg);
	}
}
