/*
 * Does the same two steps as KeyboardClearListener on click: reset PasswordHolder's keyboard
 * state, then refresh the masked input.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class KeyboardUpdateListener implements View.OnClickListener {

    private PasswordHolder activity;

    KeyboardUpdateListener(PasswordHolder activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PasswordHolder.resetKeyboardState(activity);
        PasswordHolder.showMaskedInput(activity);
    }
}
