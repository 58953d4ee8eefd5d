package com.unionpay.upomp.tbow.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Maps verify-code channel messages onto the owning screen: what 2 means finished, 3 error and
 * 4 timeout, as NetConnectMessageHandler does for the main channel.
 */
final class NetVerifyCodeMessageHandler extends Handler
{
    final NetVerifyCodeActivity owner;

    NetVerifyCodeMessageHandler(NetVerifyCodeActivity activity)
    {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what == 2)
            owner.netConnectFinish_NetVerifyCode();
        else if (msg.what == 3)
        {
            owner.connectErrorManage_NetVerifyCode();
            owner.netConnectProgressCancel_NetVerifyCode();
        }
        else if (msg.what == 4)
        {
            owner.timeoutManage_NetVerifyCode();
            owner.netConnectProgressCancel_NetVerifyCode();
        }
        super.handleMessage(msg);
    }
}
