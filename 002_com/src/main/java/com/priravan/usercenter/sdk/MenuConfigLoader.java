/*
 * Background job that requests the menu configuration through FlowBarConfigProtocol. Only on code
 * 200 does it post MenuConfigApplier to the activity's UI thread. Any exception during the request
 * or the posting is only logged.
 */
package com.priravan.usercenter.sdk;

import android.app.Activity;

import com.priravan.usercenter.sdk.protocol.FlowBarConfigProtocol;
import com.priravan.usercenter.sdk.util.Logger;

class MenuConfigLoader
implements Runnable
{
    final MenuConfig config;
    private final Activity activity;

    MenuConfigLoader(MenuConfig config, Activity activity)
    {
        this.config = config;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            int e = new FlowBarConfigProtocol(activity,
                    AnzhiUserCenter.getInstance().getCPInfo()).execute2();
            if (200 == e)
            {
                // A null activity leaves no UI thread to post to, so a successful fetch is not
                // applied.
                if (activity == null)
                    return;
                activity.runOnUiThread(new MenuConfigApplier(this, activity));
            }
        }
        catch (Exception error)
        {
            Logger.error("GetlayoutCfg", error + "");
        }
    }
}
