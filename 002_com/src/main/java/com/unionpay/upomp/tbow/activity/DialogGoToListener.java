package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class DialogGoToListener implements View.OnClickListener {

    private QuickPayView activity;
    private final AlertDialog dialog;

    DialogGoToListener(QuickPayView activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Starts BankCardListActivity, then dismisses the dialog before payActivity finishes.
        Intent intent = new Intent(activity.payActivity
                .getBaseContext(), BankCardListActivity.class);
        activity.payActivity.startActivity(intent);
        dialog.dismiss();
        activity.payActivity.finish();
    }
}
