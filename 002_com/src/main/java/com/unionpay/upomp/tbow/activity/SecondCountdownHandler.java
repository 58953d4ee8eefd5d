/*
 * Runs the same countdown display as CountdownHandler, but on UserInfoActivity's change-password
 * short-message button. A positive what shows the count in gray and blocks clicks. Zero or less
 * restores black text, title 16 and clicks.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class SecondCountdownHandler extends Handler {

    private UserInfoActivity activity;

    SecondCountdownHandler(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what > 0) {
            activity.btnGetShortMessageChangePass.setTextColor(Color.GRAY);
            activity.btnGetShortMessageChangePass.setText(String
                    .valueOf(msg.what));
            activity.btnGetShortMessageChangePass.setClickable(false);
        } else {
            activity.btnGetShortMessageChangePass.setTextColor(Color.BLACK);
            activity.btnGetShortMessageChangePass
                    .setText(UserInfoActivity
                            .getTitleName(16));
            activity.btnGetShortMessageChangePass.setClickable(true);
        }
    }
}
