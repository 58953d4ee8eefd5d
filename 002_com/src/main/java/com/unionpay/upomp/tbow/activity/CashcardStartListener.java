/*
 * Starts the cash-card flow by calling onStart on PayItActivity's payItCashcard when the view is
 * clicked.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CashcardStartListener implements View.OnClickListener {

    private PayItActivity activity;

    CashcardStartListener(PayItActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.payItCashcard.onStart();
    }
}
