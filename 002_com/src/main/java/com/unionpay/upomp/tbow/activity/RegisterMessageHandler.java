/*
 * Drives the SMS-code button of a RegisterActivity from countdown messages. A positive what shows
 * the seconds in grey and blocks taps. Zero or less restores black text, the getTitleName(16)
 * label and clicks.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class RegisterMessageHandler extends Handler
{
    /**
     * The Handler runs on the looper of the thread that built it, so the button changes happen
     * there whichever thread posts.
     */
    private RegisterActivity owner;

    RegisterMessageHandler(RegisterActivity activity)
    {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // message.what carries the seconds left of the SMS countdown.
        if (message.what > 0)
        {
            owner.getShortMessageButton.setTextColor(Color.GRAY);
            owner.getShortMessageButton.setText(String.valueOf(message.what));
            owner.getShortMessageButton.setClickable(false);
        } else
        {
            // Any value of 0 or below re-enables the button.
            owner.getShortMessageButton.setTextColor(Color.BLACK);
            owner.getShortMessageButton.setText(RegisterActivity.getTitleName(16));
            owner.getShortMessageButton.setClickable(true);
        }
    }
}
