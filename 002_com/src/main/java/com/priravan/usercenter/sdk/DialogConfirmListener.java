/*
 * Dialog button handler that passes the gift id captured at construction to
 * GiftBagDetailActivity.updateGiftStatus, ignoring which button was pressed.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

class DialogConfirmListener
implements DialogInterface.OnClickListener
{
    final GiftBagDetailActivity activity;
    private final String giftId;

    DialogConfirmListener(GiftBagDetailActivity activity, String giftId)
    {
        this.activity = activity;
        this.giftId = giftId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.updateGiftStatus(giftId);
    }
}
