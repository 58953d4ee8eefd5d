package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ExitDialogListener implements View.OnClickListener {

    private Tm activity;

    ExitDialogListener(Tm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to Tm.exitDialog. Nothing else happens on click.
        activity.exitDialog();
    }

}
