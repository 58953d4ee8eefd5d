/*
 * Logs the text and then shows it as a toast when run. Like any Toast, it needs a thread with a
 * Looper, for example the main thread.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

import com.priravan.usercenter.sdk.util.Logger;

/**
 * 实现Toast文本内容的显示
 */
class ShowToastTextRunnable implements Runnable {

    final BaseActivity activity;
    private final String message;
    private final int duration;

    ShowToastTextRunnable(BaseActivity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    public void run() {
        Logger.error("BaseActivity", "toast" + message);
        Toast.makeText(activity, message, duration).show();
    }
}
