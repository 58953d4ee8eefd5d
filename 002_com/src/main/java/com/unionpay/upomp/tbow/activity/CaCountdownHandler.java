/*
 * Updates BankCardAddActivity's shortMessageButton from countdown messages. A positive what is
 * shown as a number on a grey button that cannot be clicked. A what of zero or less brings back
 * title text 16 in black and makes the button clickable again.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class CaCountdownHandler extends Handler
{
    private BankCardAddActivity owner;

    CaCountdownHandler(BankCardAddActivity activity)
    {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // For example, what 42 shows "42" on a disabled button, and what 0 resets the button.
        if (message.what > 0)
        {
            owner.shortMessageButton.setTextColor(Color.GRAY);
            owner.shortMessageButton.setText(String.valueOf(message.what));
            owner.shortMessageButton.setClickable(false);
        } else
        {
            owner.shortMessageButton.setTextColor(Color.BLACK);
            owner.shortMessageButton.setText(BankCardAddActivity.getTitleName(16));
            owner.shortMessageButton.setClickable(true);
        }
    }
}
