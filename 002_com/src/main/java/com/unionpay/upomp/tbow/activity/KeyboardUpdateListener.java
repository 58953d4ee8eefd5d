package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class KeyboardUpdateListener implements View.OnClickListener {

    private Mk activity;

    KeyboardUpdateListener(Mk activity) {
        this.activity = activity;
    }

    /**
     * Resets keyboard state first, then redraws it.
     */
    public void onClick(View view) {
        Mk.resetKeyboardState(activity);
        Mk.refreshKeyboard(activity);
    }
}
