package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardInputClearListener implements View.OnClickListener {

    private BankCardAuthView activity;

    CardInputClearListener(BankCardAuthView activity) {
        this.activity = activity;
    }

    /**
     * Goes back to the first card step, like CardInputResetListener.
     */
    public void onClick(View v) {
        activity.showAuthLayout();
    }
}
