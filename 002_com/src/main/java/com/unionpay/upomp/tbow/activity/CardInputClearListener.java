package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardInputClearListener implements View.OnClickListener {

    private BankCardAuthView authView;

    CardInputClearListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    /**
     * Goes back to the first card step, like CardInputResetListener.
     */
    public void onClick(View v) {
        authView.showAuthLayout();
    }
}
