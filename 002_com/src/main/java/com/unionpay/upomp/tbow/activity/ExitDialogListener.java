package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ExitDialogListener implements View.OnClickListener {

    private BaseTabActivity activity;

    ExitDialogListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to BaseTabActivity.exitDialog. Nothing else happens on click.
        activity.exitDialog();
    }

}
