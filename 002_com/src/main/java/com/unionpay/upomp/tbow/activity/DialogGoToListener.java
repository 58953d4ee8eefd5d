/*
 * Handles the dialog's go-to button from QuickPayView by leaving the payment screen for the bank
 * card list.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class DialogGoToListener implements View.OnClickListener {

    private QuickPayView quickPayView;
    private final AlertDialog dialog;

    DialogGoToListener(QuickPayView quickPayView, AlertDialog dialog) {
        this.quickPayView = quickPayView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Starts BankCardListActivity, then dismisses the dialog before payActivity finishes.
        Intent intent = new Intent(quickPayView.payActivity
                .getBaseContext(), BankCardListActivity.class);
        quickPayView.payActivity.startActivity(intent);
        // The dialog is dismissed before finish so that no window is left attached to an activity
        // that is being destroyed.
        dialog.dismiss();
        quickPayView.payActivity.finish();
    }
}
