/*
 * Opens a single-choice month dialog on BankCardAddActivity that lists monthOptions with
 * monthIndex preselected. The choice is reported to a DialogItemListener built with this listener.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

/**
* 开卡页面的信用卡有效期月份下拉列表框监听器。
*/
final class ValidityMonthPickerListener implements android.view.View.OnClickListener
{
    final BankCardAddActivity owner;

    ValidityMonthPickerListener(BankCardAddActivity tempOwner)
    {
        owner = tempOwner;
    }

    
    public final void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setTitle("选择月份");
        // monthIndex is the checked item, so it must be a valid index into monthOptions or -1 for
        // no preselection.
        builder.setSingleChoiceItems(owner.monthOptions,owner.monthIndex,new DialogItemListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
