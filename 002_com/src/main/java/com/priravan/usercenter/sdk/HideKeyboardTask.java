/*
 * Runnable that hides the soft keyboard for the registration screen, using the window token of the
 * activity's normal name field. It does nothing when the input method manager reports it is not
 * active.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
    final RegisterUIPageChangeListener listener;
    private final InputMethodManager inputMethodManager;

    /**
     * The parameter named activity is really the page-change listener; the activity is reached
     * through listener.activity.
     */
    HideKeyboardTask(RegisterUIPageChangeListener activity,
                        InputMethodManager inputMethodManager) {
        this.listener = activity;
        this.inputMethodManager = inputMethodManager;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        if (inputMethodManager.isActive()) {
            // 隐藏输入法
            inputMethodManager.hideSoftInputFromWindow(
                    listener.activity.normalNameEdit.getWindowToken(), 0);
        }
    }
}
