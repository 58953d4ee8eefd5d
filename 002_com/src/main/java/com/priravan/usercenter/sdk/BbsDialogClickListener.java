/*
 * Handles a choice from a list dialog on the forum activity: item 0 opens the camera, item 1 opens
 * the gallery, and any other index does nothing.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class BbsDialogClickListener implements android.content.DialogInterface.OnClickListener {

	final AnzhiGameBbsActivity activity;
	
	BbsDialogClickListener(AnzhiGameBbsActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.launchCamera();
			break;
		case 1:
			activity.launchGallery();
			break;
		default:
			break;
		}
	}
	
}
