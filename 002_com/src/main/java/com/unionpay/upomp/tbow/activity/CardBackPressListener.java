package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class CardBackPressListener implements View.OnClickListener {

    private BankCardAuthView activity;

    CardBackPressListener(BankCardAuthView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to onMyBackPressed on the owning activity.
        activity.activity.onMyBackPressed();
    }
}
