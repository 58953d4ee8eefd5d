package com.priravan.usercenter.sdk;

import android.view.View;

import com.priravan.usercenter.sdk.control.UcdownloadMessage;

class UpdateStatusTask implements Runnable {
	final UpdateActivity activity;
	private final int delay;

	UpdateStatusTask(UpdateActivity activity, int delay) {
		this.activity = activity;
		this.delay = delay;
	}

	/**
	 * Picks the URL of the update type and reads its download state: a finished package sends
	 * message 3; a running one found on the first check (delay 0) shows the state text.
	 */
	public void run() {
		activity.downloadUrl = activity.updateInfo.getUpdateType() == 0
				? activity.updateInfo.getUpdateUrl() : activity.updateInfo.getIncUpdateUrl();
		int state = activity.downloadManager.getDownloadState(activity.downloadUrl);
		if (state == UcdownloadMessage.DOWNLOAD_STATUS_SUCCESSFUL) {
			activity.stopPolling();
			activity.sendMessage(3);
		} else if (state == UcdownloadMessage.DOWNLOAD_STATUS_RUNNING && delay == 0) {
			activity.downButton.setVisibility(View.GONE);
			activity.stateText.setVisibility(View.VISIBLE);
		}
	}
}
