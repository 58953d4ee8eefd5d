/*
 * Opens the system image picker with request code 1, so the chosen image comes back through the
 * detail activity's onActivityResult.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 打开系统图库，准备获取头像
 */
class PickAvatarClickListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;
    PickAvatarClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    // 打开系统的头像修改对话框
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        activity.startActivityForResult(intent,
                1);
    }
}
