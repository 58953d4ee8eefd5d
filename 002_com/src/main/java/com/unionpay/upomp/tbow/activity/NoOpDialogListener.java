/*
 * Dialog click handler with an empty body. It keeps no state.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
