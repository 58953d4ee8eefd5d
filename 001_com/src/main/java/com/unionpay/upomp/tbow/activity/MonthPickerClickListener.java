/*
 * Opens a single-choice month dialog for the pay auth view when the view reports months as
 * pickable, preselecting its current month and passing picks to MonthSelectListener; otherwise it
 * shows an encrypted toast message from the shared text table.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class MonthPickerClickListener implements android.view.View.OnClickListener {

    final PayAuthView host;

    MonthPickerClickListener(PayAuthView payauthview)
    {
        host = payauthview;
    }

    public final void onClick(View view)
    {
        if(PayAuthView.isMonthPickable(host))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(host.activity.mContext);
            builder.setTitle("选择月份");
            // host.selectedMonth marks the preselected row; -1 shows no row checked.
            builder.setSingleChoiceItems(PayAuthView.getMonthItems(), host.selectedMonth, new MonthSelectListener(this));
            AlertDialog alertdialog = builder.create();
            alertdialog.show();
        } else
        {
            host.activity.ToastInfoDES3(TextAll.ToastInfoText[59]);
        }
    }
}
