/*
 * Applies a pick from the expiry-year dialog to the owning view: it records the row index, masks
 * the button text, keeps part of the year string and closes the dialog.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class MonthChoiceListener implements android.content.DialogInterface.OnClickListener {

    private BirthYearPickerClickListener holder;

    MonthChoiceListener(BirthYearPickerClickListener yearpickerclicklistener)
    {
        holder = yearpickerclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        holder.owner.expiryYearIndex = i;
        holder.owner.expiryYearButton.setText("**");
        // substring(2, 4) keeps the third and fourth characters, so each entry in YEAR_VALUES must
        // be at least four characters long.
        holder.owner.expiryYear = BankCardAuthView.YEAR_VALUES[i].substring(2, 4);
        dialoginterface.dismiss();
    }
}
