/*
 * Dialog button handler that calls NetConnectActivity.exitSystem on click and ignores which button
 * index was pressed.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

//确认退出系统
final class ExitSystemConfirmListener implements DialogInterface.OnClickListener {

    private NetConnectActivity owner;
    
    ExitSystemConfirmListener(NetConnectActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.exitSystem();
    }

}
