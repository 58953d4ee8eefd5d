/*
 * Clicking this opens BankCardMainActivity, closes the dialog, and then finishes the activity that
 * owns the quick-pay panel.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class DialogGoToActivityListener implements OnClickListener {
    private QuickPayPanel host;
    private final AlertDialog dialog;
    
    DialogGoToActivityListener(final QuickPayPanel host, final AlertDialog dialogGoToActivity) {
        this.host = host;
        this.dialog = dialogGoToActivity;
    }
    
    public final void onClick(final View v) {
        Intent intent = new Intent(QuickPayPanel.getActivity(host).getBaseContext(), BankCardMainActivity.class);
        QuickPayPanel.getActivity(host).startActivity(intent);

        // The dialog is dismissed before the activity finishes, so it is not left attached to a
        // finished window.
        this.dialog.dismiss();
        QuickPayPanel.getActivity(host).finish();
    }
}
