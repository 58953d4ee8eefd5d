/*
 * Dialog button handler that opens the system Settings screen through Settings.ACTION_SETTINGS
 * from the login activity; the dialog and the chosen button are ignored.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 系统设置点击监听器
 */
class SettingsClickListener implements DialogInterface.OnClickListener {
    final LoginActivity activity;

    SettingsClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
    }
}
