/*
 * Opens the system gallery image picker from the main screen with request code 1. It also sets
 * needRefresh, so the next info refresh re-downloads the avatar.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 选择图片按钮的点击监听器
 */
class PickImageClickListener implements OnClickListener {
	final UserCenterMainActivity activity;

	PickImageClickListener(UserCenterMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 1);
		activity.needRefresh = true;
	}
}
