/*
 * Stores the picked expiry-year index and its two-digit form, which is substring(2, 4) of
 * yearOptions; for example, "2031" gives "31". It then masks the button text with "**" and
 * dismisses the dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class MonthSelectedListener implements DialogInterface.OnClickListener
{
    private YearPickerListener owner;

    MonthSelectedListener(YearPickerListener tempOwner)
    {
        owner = tempOwner;
    }

    
    public final void onClick(DialogInterface dialog, int which)
    {
        owner.activity.yearIndex = which;
        owner.activity.validityYear = owner.activity.yearOptions[which].substring(2, 4);
        owner.activity.validityYearButton.setText("**");
        dialog.dismiss();
    }
}
