/*
 * Dialog callback that exits through the owner's exitSystem, whatever the dialog or button
 * argument.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ExitSystemDialogListener implements DialogInterface.OnClickListener
{

    private NetConnectActivity owner;

    ExitSystemDialogListener(NetConnectActivity tempOwner)
    {
        owner = tempOwner;
    }

    
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.exitSystem();
    }
}
