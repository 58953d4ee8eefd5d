/*
 * Drives the SMS-code button on a PayItActivity's quick-pay page from countdown messages. A
 * positive what shows that number in grey and blocks taps. Zero or less restores black text, the
 * getTitleName(16) label and clicks.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class QuickMessageHandler extends Handler
{
    /**
     * The Handler is bound to the looper of the thread that constructs it, so the button updates
     * run there whichever thread sends.
     */
    private PayItActivity owner;

    QuickMessageHandler(PayItActivity activity)
    {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // message.what carries the seconds left of the SMS countdown.
        if (message.what > 0)
        {
            owner.payItQuick.btn_tbow_quick_note_checkout.setTextColor(Color.GRAY);
            owner.payItQuick.btn_tbow_quick_note_checkout.setText(String.valueOf(message.what));
            owner.payItQuick.btn_tbow_quick_note_checkout.setClickable(false);
        } else
        {
            // Any what of 0 or below resets the button, not only 0.
            owner.payItQuick.btn_tbow_quick_note_checkout.setTextColor(Color.BLACK);
            owner.payItQuick.btn_tbow_quick_note_checkout.setText(PayItActivity.getTitleName(16));
            owner.payItQuick.btn_tbow_quick_note_checkout.setClickable(true);
        }
    }
}
