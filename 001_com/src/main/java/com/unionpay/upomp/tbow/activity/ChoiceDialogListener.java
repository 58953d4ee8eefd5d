/*
 * Handles a pick in the year dialog by storing the chosen index and the year's last two characters
 * on the host, then showing "**" in the CVN2 text field.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class ChoiceDialogListener implements OnClickListener {
    private ChoiceDialogHolder holder;

    ChoiceDialogListener(final ChoiceDialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        BindCardActivity.setYearIndex(this.holder.host, which);
        // substring(2, 4) takes the third and fourth characters, so every year choice must be at
        // least four characters long.
        BindCardActivity.setYear(holder.host,
                BindCardActivity.getYearChoices(this.holder.host)[which].substring(2, 4));
        BindCardActivity.getCvn2Text(this.holder.host).setText("**");
        dialog.dismiss();
    }
}
