/*
 * Shows a toast from a string resource id when run. Toast.makeText needs a thread with a Looper,
 * so run it on such a thread, for example the main thread.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

/**
 * 实现Toast资源内容的显示
 */
class ShowToastResRunnable implements Runnable {

    final BaseActivity activity;
    private final int messageResId;
    private final int duration;

    ShowToastResRunnable(BaseActivity activity, int messageResId, int duration) {
        this.activity = activity;
        this.messageResId = messageResId;
        this.duration = duration;
    }

    public void run() {
        Toast.makeText(activity, messageResId, duration).show();
    }
}
