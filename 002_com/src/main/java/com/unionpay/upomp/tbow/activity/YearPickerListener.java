/*
 * Shows a single-choice dialog of BankCardAddActivity.yearOptions with yearIndex preselected, and
 * a MonthSelectedListener built from this listener handles the choice.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.view.View;

final class YearPickerListener implements View.OnClickListener {

    final BankCardAddActivity activity;

    YearPickerListener(BankCardAddActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("选择年份");
        builder.setSingleChoiceItems(activity.yearOptions,
                activity.yearIndex,
                new MonthSelectedListener(this));
        AlertDialog localDialog = builder.create();
        localDialog.show();
    }
}
