/*
 * Passes a click on the card screen's back control to onMyBackPressed on the activity held by the
 * given BankCardAuthView.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardBackPressListener implements View.OnClickListener {

    private BankCardAuthView authView;

    CardBackPressListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    @Override
    public void onClick(View v) {
        authView.activity.onMyBackPressed();
    }
}
