/*
 * A click on any button of the attached dialog makes the gift list adapter redraw from its current
 * data.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class GiftRefreshDialogListener implements android.content.DialogInterface.OnClickListener {

	final GameGiftActivity activity;
	
	GiftRefreshDialogListener(GameGiftActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		activity.adapter.notifyDataSetChanged();
	}	
	
}
