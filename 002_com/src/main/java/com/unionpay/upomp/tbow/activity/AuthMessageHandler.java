/*
 * Handler that drives the SMS code button on PayItActivity's bank card page. A positive what shows
 * the countdown in gray and disables clicks. Zero or below restores the black title text and makes
 * the button clickable again.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class AuthMessageHandler extends Handler
{
    /**
     * Holds the activity strongly, so any queued message keeps it reachable until handled.
     */
    private PayItActivity owner;

    AuthMessageHandler(PayItActivity activity)
    {
        owner = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // message.what carries the seconds left of the SMS countdown.
        if (message.what > 0)
        {
            owner.payItAuth.btn_tbow_auth_note_checkout.setTextColor(Color.GRAY);
            owner.payItAuth.btn_tbow_auth_note_checkout.setText(String.valueOf(message.what));
            owner.payItAuth.btn_tbow_auth_note_checkout.setClickable(false);
        } else
        {
            owner.payItAuth.btn_tbow_auth_note_checkout.setTextColor(Color.BLACK);
            owner.payItAuth.btn_tbow_auth_note_checkout.setText(PayItActivity.getTitleName(16));
            owner.payItAuth.btn_tbow_auth_note_checkout.setClickable(true);
        }
    }
}
