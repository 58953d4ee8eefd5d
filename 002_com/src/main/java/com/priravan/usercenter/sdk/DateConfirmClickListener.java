/*
 * Confirms the dialog's date picker: formats the chosen date, shows it in the birthday field,
 * submits it as field 3 and closes the dialog.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;

class DateConfirmClickListener implements View.OnClickListener {
    final UserDetailActivity activity;
    private final DatePicker picker;
    private final AlertDialog dialog;
    DateConfirmClickListener(UserDetailActivity activity,
            DatePicker picker, AlertDialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so month
        // index 2 and day 5 end the text in "-3-5".
        final String date = new StringBuilder().append(picker.getYear())
                .append("-").append(picker.getMonth() + 1).append("-")
                .append(picker.getDayOfMonth()).toString();
        activity.birthdayText.setText(date);
        activity.submitField(3, date);
        dialog.cancel();
    }
}
