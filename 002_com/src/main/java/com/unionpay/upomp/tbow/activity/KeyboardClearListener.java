/*
 * Resets PasswordHolder's keyboard state, then redraws the masked input so the display matches the
 * reset state.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class KeyboardClearListener implements View.OnClickListener {

    private PasswordHolder activity;

    KeyboardClearListener(PasswordHolder activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        PasswordHolder.resetKeyboardState(activity);
        PasswordHolder.showMaskedInput(activity);
    }
}
