/*
 * Opens the PasswordHolder keyboard for entering the CVN2 into BankCardAuthView.creditPassword.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class CvnConfirmListener implements View.OnClickListener {

    private BankCardAuthView authView;

    CvnConfirmListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    @Override
    public void onClick(View v) {
        // Opens PasswordHolder with creditPassword only while agreementChecked is set. Otherwise toast text 59 is
        // shown.
        if (authView.agreementChecked) {
            Intent intent = new Intent(authView.activity
                    .getBaseContext(), PasswordHolder.class);
            authView.activity.startActivity(intent);
            // While isCVN2Ok is set, VirtualKeyboardTypeListener refuses symbol mode, so the CVN2
            // entry stays off the symbol keys.
            PasswordHolder.isCVN2Ok = true;
            PasswordHolder.setPasswordChar(authView.creditPassword);
        } else {
            authView.activity.ToastInfoDES3(TextAll.ToastInfoText[59]);
        }
    }
}
