/*
 * Click handler for one message: closes the dialog, takes the item at the stored position out of
 * the displayed list, deletes it from the message store, then refreshes the selected count, the
 * adapter and the empty view.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.priravan.usercenter.sdk.item.MessageInfo;

class SingleDeleteListener implements OnClickListener {
	final MessageActivitty activity;
	private final int position;
	private final Dialog dialog;

	SingleDeleteListener(MessageActivitty activity, int position, Dialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	/** Deletes the long-pressed message from the store and the list. */
	public void onClick(View v) {
		dialog.dismiss();
		// position must still index displayedMessages; the item that remove returns is what gets
		// deleted from the store.
		activity.messageStore.deleteMessage((MessageInfo) activity.displayedMessages.remove(position));
		activity.refreshSelectedCount();
		activity.notifyAdapterChanged();
		// The empty layout appears only once the last item is gone.
		if (activity.displayedMessages.isEmpty()) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
		}
	}
}
