package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class CvnConfirmListener implements View.OnClickListener {

    private BankCardAuthView activity;

    CvnConfirmListener(BankCardAuthView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens PasswordHolder with creditPassword only while agreementChecked is set. Otherwise toast text 59 is
        // shown.
        if (activity.agreementChecked) {
            Intent intent = new Intent(activity.activity
                    .getBaseContext(), PasswordHolder.class);
            activity.activity.startActivity(intent);
            // The flag is set after the start request is sent.
            PasswordHolder.isCVN2Ok = true;
            PasswordHolder.setPasswordChar(activity.creditPassword);
        } else {
            activity.activity.ToastInfoDES3(TextAll.ToastInfoText[59]);
        }
    }
}
