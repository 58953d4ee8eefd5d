/*
 * Opens the system image picker from the user center screen with request code 1 and flags the
 * screen to reload the avatar.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 打开系统图库，进行头像修改
 */
class PickHeaderClickListener implements
        DialogInterface.OnClickListener {
    final UserCenterMainActivity activity;
    PickHeaderClickListener(UserCenterMainActivity activity) {
        this.activity = activity;
    }

    // 打开系统的头像修改对话框
    public void onClick(DialogInterface dialog,
            int which) {

        Intent getAlbum = new Intent(Intent.ACTION_PICK, null);
        getAlbum.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        activity.startActivityForResult(getAlbum,
        		1);
        // needRefresh makes the next successful refresh download the avatar again, and that
        // refresh then clears the flag.
        activity.needRefresh = true;
    }

}
