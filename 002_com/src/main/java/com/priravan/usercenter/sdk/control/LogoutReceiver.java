/*
 * Reacts to a logout broadcast by clearing the stored user, and passes a logout JSON to the
 * registered callback only when the broadcast names this app's own package.
 */
package com.priravan.usercenter.sdk.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;

public class LogoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AnzhiUserCenter sdk = AnzhiUserCenter.getInstance();
        sdk.cleanCurrentUserInfo(context);
        String pkgName = intent.getStringExtra("pkg_name");
        // A missing pkg_name extra is null and never equals the package name, so in that case no
        // callback runs.
        if (context.getPackageName().equals(pkgName)) {
            AnzhiCallback callback = sdk.getCallback();
            if (callback != null) {
                callback.onCallback(AnzhiUserCenter.getInstance().getCPInfo(),
                        CallbackJsonBuilder.buildLogoutResult());
            }
        }
    }
}
