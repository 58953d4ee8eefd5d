/*
 * Updates the short-message button on UserInfoActivity while a countdown runs, where each
 * message's what value is the count left.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

final class CountdownHandler extends Handler {

    private UserInfoActivity activity;

    CountdownHandler(UserInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // While what is above zero, the button shows that number in gray and cannot be clicked. At
        // zero or below it turns black, shows title text 16 and accepts clicks again.
        if (msg.what > 0) {
            activity.btnGetShortMessagePhone.setTextColor(Color.GRAY);
            activity.btnGetShortMessagePhone.setText(String.valueOf(msg.what));
            activity.btnGetShortMessagePhone.setClickable(false);
        } else {
            activity.btnGetShortMessagePhone.setTextColor(Color.BLACK);
            activity.btnGetShortMessagePhone
                    .setText(UserInfoActivity.getTitleName(16));
            activity.btnGetShortMessagePhone.setClickable(true);
        }
    }
}
