package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenKeyboardListener implements View.OnClickListener {

    private UserInfoActivity activity;

    OpenKeyboardListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // passStep 3 is set before PasswordHolder starts. PasswordHolder then receives phonePassChars as its buffer.
        activity.passStep = 3;
        Intent intent = new Intent(activity, PasswordHolder.class);
        activity.startActivity(intent);
        PasswordHolder.setPasswordChar(activity.phonePassChars);
    }
}
