/*
 * Fetches a generated login name with RandomLoginNameRequest off the UI thread and reports the
 * outcome to RegisterActivity as a message code.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.request.RandomLoginNameRequest;

class RegisterCodeThread extends Thread {
	final RegisterActivity activity;
	RegisterCodeThread(RegisterActivity activity){
		this.activity=activity;
	}
	@Override
	public void run() {
		RandomLoginNameRequest request = new RandomLoginNameRequest(this.activity, activity.cpInfo);
		if (request.execute() == 200) {
			// Stored in pendingCode before message 0 is sent, so the activity holds the value when
			// it handles the message. Message 2 signals failure.
			this.activity.pendingCode = request.getResult();
			this.activity.sendMessage(0, this.activity.pendingCode);
		} else {
			this.activity.sendMessage(2);
		}
	}
}
