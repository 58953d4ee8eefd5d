/*
 * Dialog click handler with the same action as ExitConfirmListener: it calls exitSystem on the
 * owner of the stored NetConnectMessageHandler.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ExitSystemListener implements DialogInterface.OnClickListener {

    private NetConnectMessageHandler activity;

    ExitSystemListener(NetConnectMessageHandler activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.owner.exitSystem();
    }
}
