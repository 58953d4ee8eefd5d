package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class StartListener implements View.OnClickListener {

    private VerifyCodeHelper activity;

    StartListener(VerifyCodeHelper activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Calls onStart on the VerifyCodeHelper instance directly from the click.
        activity.onStart();
    }
}
