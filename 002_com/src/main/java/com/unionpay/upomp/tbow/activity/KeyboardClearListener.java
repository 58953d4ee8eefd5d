package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class KeyboardClearListener implements View.OnClickListener {

    private Mk activity;

    KeyboardClearListener(Mk activity) {
        this.activity = activity;
    }

    /**
     * Clearing resets the keyboard state before redrawing it.
     */
    public void onClick(View view) {
        Mk.resetKeyboardState(activity);
        Mk.refreshKeyboard(activity);
    }
}
