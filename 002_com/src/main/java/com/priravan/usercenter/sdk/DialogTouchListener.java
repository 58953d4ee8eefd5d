/*
 * Touch listener for the login progress dialog that lets a touch cancel a pending login. Pressing
 * down clears the activity's loggingIn flag, which LoginTask polls before sending its request, and
 * lifting dismisses the dialog.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

/**
 * 监听登录过程中的触摸操作
 */
class DialogTouchListener implements View.OnTouchListener {
    final LoginActivity activity;
    private final Dialog dialog;

    DialogTouchListener(LoginActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.loggingIn = false;
                break;

            case MotionEvent.ACTION_UP:
                dialog.dismiss();
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }
}
