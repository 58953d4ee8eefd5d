package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardInputClearListener implements View.OnClickListener {

    private Pa activity;

    CardInputClearListener(Pa activity) {
        this.activity = activity;
    }

    /**
     * Clears the card entry fields, like CardInputResetListener.
     */
    public void onClick(View v) {
        activity.clearCardInputs();
    }
}
