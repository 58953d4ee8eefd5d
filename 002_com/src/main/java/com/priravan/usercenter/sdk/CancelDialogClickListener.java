/*
 * Dialog button handler that only cancels the dialog it is attached to and leaves the message
 * screen untouched.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

// 用户取消对话框
class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final AnzhiMessageActivity activity;
    CancelDialogClickListener(AnzhiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
