package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardInputResetListener implements View.OnClickListener {

    private Pa activity;

    CardInputResetListener(Pa activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the card entry fields, the same action as CardInputClearListener.
        activity.clearCardInputs();
    }
}
