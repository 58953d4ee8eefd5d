/*
 * Runs on the UI thread after a successful config fetch. It opens the private "new_message"
 * preferences, stores them in MenuConfig.prefs and attaches the activity, with those preferences,
 * to FloatWindowManager.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;
import android.content.Context;

class MenuConfigApplier
implements Runnable
{
    final MenuConfigLoader loader;
    private final Activity activity;

    MenuConfigApplier(MenuConfigLoader loader, Activity activity)
    {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        loader.config.prefs = activity.getSharedPreferences(
                "new_message", Context.MODE_PRIVATE);
        FloatWindowManager.getInstance().attachActivity(activity,
                loader.config.prefs);
    }
}
