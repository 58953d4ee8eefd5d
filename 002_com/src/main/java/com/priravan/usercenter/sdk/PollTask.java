package com.priravan.usercenter.sdk;

import java.util.TimerTask;

class PollTask extends TimerTask {
	final UpdateActivity activity;

	PollTask(UpdateActivity activity) {
		this.activity = activity;
	}

	/** Each tick asks the activity (message 1) to check the download state again. */
	public void run() {
		activity.sendMessage(1);
	}
}
