/*
 * Dialog click handler that calls exitSystem on the owner of the stored NetConnectMessageHandler,
 * which the field named activity holds.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

    private NetConnectMessageHandler activity;

    ExitConfirmListener(NetConnectMessageHandler activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.owner.exitSystem();
    }
}
