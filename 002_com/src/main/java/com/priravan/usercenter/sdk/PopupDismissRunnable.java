/*
 * Delayed job that closes the claim-success popup; GiftClaimTask posts it with a 3000 delay after
 * showing the popup.
 */
package com.priravan.usercenter.sdk;

import android.widget.PopupWindow;

class PopupDismissRunnable
implements Runnable
{
    private final PopupWindow popup;
    final GiftClaimTask task;

    PopupDismissRunnable(GiftClaimTask task, PopupWindow window)
    {
        this.task = task;
        popup = window;
    }

    public void run()
    {
        popup.dismiss();
    }
}
