/*
 * The confirm button of the delete dialog on the message screen. It removes messages from the
 * store and from the shown list, then updates the count, the list and the empty view.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.priravan.usercenter.sdk.item.MessageInfo;

class ConfirmDeleteListener implements OnClickListener {
	final MessageActivitty activity;
	private final Dialog dialog;

	ConfirmDeleteListener(MessageActivitty activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	/** Deletes every selected message that is not pinned, from the store and the list. */
	public void onClick(View v) {
		dialog.dismiss();
		// The loop walks from the end, so remove(i) never shifts an index still to be visited. For
		// example, removing index 3 of 5 leaves indexes 0 to 2 in place.
		for (int i = activity.displayedMessages.size() - 1; i >= 0; i--) {
			MessageInfo info = (MessageInfo) activity.displayedMessages.get(i);
			if (info.getIs_del() && info.getIstop() == 0) {
				activity.messageStore.deleteMessage(info);
				activity.displayedMessages.remove(i);
			}
		}
		activity.refreshSelectedCount();
		activity.notifyAdapterChanged();
		if (activity.displayedMessages.isEmpty()) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
