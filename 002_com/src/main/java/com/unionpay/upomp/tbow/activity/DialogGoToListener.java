package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

final class DialogGoToListener implements View.OnClickListener {

    private Pq activity;
    private final AlertDialog dialog;

    DialogGoToListener(Pq activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Starts Cm, then dismisses the dialog before payActivity finishes.
        Intent intent = new Intent(activity.payActivity
                .getBaseContext(), Cm.class);
        activity.payActivity.startActivity(intent);
        dialog.dismiss();
        activity.payActivity.finish();
    }
}
