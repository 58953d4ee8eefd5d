/*
 * When the dialog is dismissed, logs the event and delivers null to the activity's pending
 * file-path callback, if there is one, meaning no file was chosen.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.priravan.usercenter.sdk.util.Logger;

class BbsDismissListener
implements DialogInterface.OnDismissListener
{
    final AnzhiGameBbsActivity activity;

    BbsDismissListener(AnzhiGameBbsActivity activity)
    {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    public void onDismiss(DialogInterface dialog)
    {
        Logger.error("AnzhiGameBbsActivity", "-----------setOnDismissListener----------");

        // The callback is null when no file request is pending, hence the check.
        if (activity.filePathCallback != null)
            activity.filePathCallback.onReceiveValue(null);
    }
}
