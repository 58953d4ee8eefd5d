package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class ExitSystemDirectListener implements DialogInterface.OnClickListener {
    private BaseTabActivity activity;

    ExitSystemDirectListener(BaseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Calls exitSystem on BaseTabActivity directly, without going through a handler.
        activity.exitSystem();
    }
}
