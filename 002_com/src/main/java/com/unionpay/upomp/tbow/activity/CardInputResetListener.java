package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardInputResetListener implements View.OnClickListener {

    private BankCardAuthView authView;

    CardInputResetListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    @Override
    public void onClick(View v) {
        // Goes back to the first card step, the same action as CardInputClearListener.
        authView.showAuthLayout();
    }
}
