/*
 * Asks the input method manager to show the soft keyboard for the account field of the listener's
 * activity when run.
 */
package com.priravan.usercenter.sdk;

import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {
    final FindPwdUIPageChangeListener listener;
    private final InputMethodManager inputMethodManager;

    ShowKeyboardRunnable(FindPwdUIPageChangeListener listener,
                         InputMethodManager inputMethodManager) {
        this.listener = listener;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void run() {
        // The field is read at run time, not when the runnable is built; flags 0 makes this a
        // plain request.
        inputMethodManager.showSoftInput(listener.activity.accountEdit, 0);
    }
}
