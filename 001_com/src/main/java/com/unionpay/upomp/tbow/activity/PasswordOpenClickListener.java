/*
 * Clicking this sets the registration password stage to 1, launches PasswordInputActivity, and
 * hands it the host's password field through a static setter.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class PasswordOpenClickListener implements OnClickListener {
    private RegisterActivity host;

    PasswordOpenClickListener(final RegisterActivity host) {
        this.host = host;
    }

    public final void onClick(final View v) {
        RegisterActivity.setPasswordStage(host, (byte) 1);

        Intent intent = new Intent(host, PasswordInputActivity.class);
        host.startActivity(intent);

        // startActivity only queues the launch on this thread, so the field is set before the new
        // activity is created.
        PasswordInputActivity.setPasswordChar(RegisterActivity.
                getPasswordEdit(host));
    }
}
