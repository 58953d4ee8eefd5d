/*
 * A dialog choice that hands photo capture to the system camera for UserDetailActivity. The
 * outcome arrives through the activity's result callback, not through this listener.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 打开相机拍摄头像，照片写入 getHeadFile，结果以请求码 3 返回
 */
class CameraClickListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;
    CameraClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the camera writes the image to the file itself, so the result
        // handler has to read that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.getHeadFile()));
        activity.startActivityForResult(intent, 3);
    }
}
