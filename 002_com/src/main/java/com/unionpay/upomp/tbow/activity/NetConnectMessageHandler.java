/*
 * Handles connection results posted as message codes. Code 2 hands off to netConnectFinish. Code 3
 * runs connectErrorManage and code 4 runs timeoutManage; both then close the progress view and
 * reset the static countTime to 0. If the current request's application is "PluginInit.Req", they
 * show a non-cancelable dialog whose button goes to ExitConfirmListener (code 3) or
 * ExitSystemListener (code 4); for any other request they toast message 37. Every code, these
 * included, is also passed to the base Handler.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Handler;
import android.os.Message;

import com.unionpay.upomp.tbow.utils.TextAll;

final class NetConnectMessageHandler extends Handler
{
    final NetConnectActivity owner;

    NetConnectMessageHandler(NetConnectActivity activity)
    {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        if (msg.what == 2)
            owner.netConnectFinish();
        else if (msg.what == 3)
        {
            owner.connectErrorManage();
            owner.netConnectProgressCancel();
            NetConnectActivity.countTime = 0;
            if (owner.myUPayObject.getApplication().equals("PluginInit.Req"))
            {
                (new android.app.AlertDialog.Builder(owner)).setTitle("提示").setMessage("无法连接到网络，请检查网络设置，稍后再试～").setPositiveButton("确定", new ExitConfirmListener(this)).setCancelable(false).show();
            } else
            {
                owner.ToastInfoDES3(TextAll.ToastInfoText[37]);
            }
        }
        else if (msg.what == 4)
        {
            owner.timeoutManage();
            owner.netConnectProgressCancel();
            NetConnectActivity.countTime = 0;
            
            if(owner.myUPayObject.getApplication().equals("PluginInit.Req"))
            {
                (new android.app.AlertDialog.Builder(owner)).setTitle("提示").setMessage("无法连接到网络，请检查网络设置，稍后再试～").setPositiveButton("确定", new ExitSystemListener(this)).setCancelable(false).show();
            } else
            {
                owner.ToastInfoDES3(TextAll.ToastInfoText[37]);
            }
        }
        super.handleMessage(msg);
    }
}
