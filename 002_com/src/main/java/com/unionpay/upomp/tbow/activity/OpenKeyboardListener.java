package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenKeyboardListener implements View.OnClickListener {

    private Ui activity;

    OpenKeyboardListener(Ui activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // passStep 3 is set before Mk starts. Mk then receives phonePassChars as its buffer.
        activity.passStep = 3;
        Intent intent = new Intent(activity, Mk.class);
        activity.startActivity(intent);
        Mk.setPasswordChar(activity.phonePassChars);
    }
}
