/*
 * Updates GetPasswordActivity's btnShortMessageVerify from countdown messages. Each positive what
 * is shown as a number on a grey button that cannot be clicked. A what of zero or less brings back
 * title 16 in black and makes the button clickable again.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class UpCountdownHandler extends Handler
{
    private GetPasswordActivity owner;

    UpCountdownHandler(GetPasswordActivity activity)
    {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // For example, what 5 shows "5" on a disabled button, and what 0 restores it.
        if (message.what > 0)
        {
            owner.btnShortMessageVerify.setTextColor(Color.GRAY);
            owner.btnShortMessageVerify.setText(String.valueOf(message.what));
            owner.btnShortMessageVerify.setClickable(false);
        } else
        {
            owner.btnShortMessageVerify.setTextColor(Color.BLACK);
            owner.btnShortMessageVerify.setText(GetPasswordActivity.getTitleName(16));
            owner.btnShortMessageVerify.setClickable(true);
        }
    }
}
