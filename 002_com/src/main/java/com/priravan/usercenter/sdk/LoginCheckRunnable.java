/*
 * Asks the server whether the user is still online. It sends message 1 to the loading activity
 * when the code is not 200 and selectedAction is not 1; otherwise it sends message 0.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.CheckUserOnlineProtocol;

class LoginCheckRunnable
implements Runnable
{
    final LoadingActivity activity;

    LoginCheckRunnable(LoadingActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        int resultCode = new CheckUserOnlineProtocol(activity,
                AnzhiUserCenter.getInstance().getCPInfo()).execute2();

        if (200 != resultCode
                && activity.selectedAction != 1)
            activity.sendMessage(1);
        else
            activity.sendMessage(0);
    }
}
