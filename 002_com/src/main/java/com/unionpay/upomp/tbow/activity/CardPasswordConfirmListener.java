package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class CardPasswordConfirmListener implements View.OnClickListener {

    private BankCardAuthView activity;

    CardPasswordConfirmListener(BankCardAuthView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same flow as CvnConfirmListener, but it passes debitPassword and sets PasswordHolder.isCardPW.
        // Without agreementChecked, toast text 59 is shown.
        if (activity.agreementChecked) {
            Intent intent = new Intent(activity.activity
                    .getBaseContext(), PasswordHolder.class);
            activity.activity.startActivity(intent);
            PasswordHolder.setPasswordChar(activity.debitPassword);
            PasswordHolder.isCardPW = true;
        } else {
            activity.activity.ToastInfoDES3(TextAll.ToastInfoText[59]);
        }
    }
}
