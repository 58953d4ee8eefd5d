/*
 * Opens the system gallery image picker from the detail screen with request code 1; unlike
 * PickImageClickListener it sets no refresh flag.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 从相册中取图片的监听器类
 */
class PickImageFromDetailListener implements OnClickListener {
	final UserDetailActivity activity;

	PickImageFromDetailListener(UserDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, 1);
	}
}
