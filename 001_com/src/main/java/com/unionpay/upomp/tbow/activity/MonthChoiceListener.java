package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class MonthChoiceListener implements android.content.DialogInterface.OnClickListener {

    private YearPickerClickListener holder;

    MonthChoiceListener(YearPickerClickListener yearpickerclicklistener)
    {
        holder = yearpickerclicklistener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        PayAuthView.setSelectedMonthIndex(holder.host, i);
        PayAuthView.getMaskedPanText(holder.host).setText("**");
        // Keeps characters 2 and 3 of the chosen value, so "2012" gives "12". Each value needs at
        // least four characters.
        PayAuthView.setSelectedMonth(holder.host, PayAuthView.getMonthValues()[i].substring(2, 4));
        dialoginterface.dismiss();
    }
}
