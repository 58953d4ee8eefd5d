package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * The BaseTabActivity argument is not kept, and a click does nothing.
     */
    NoOpDialogClickListener(BaseTabActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
