package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class StartListener implements View.OnClickListener {

    private Ivc activity;

    StartListener(Ivc activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Calls onStart on the Ivc instance directly from the click.
        activity.onStart();
    }
}
