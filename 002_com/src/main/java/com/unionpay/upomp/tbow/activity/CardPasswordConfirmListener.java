/*
 * Opens the PasswordHolder keyboard for the debit card password once the agreement box is ticked.
 * It hands over BankCardAuthView.debitPassword as the buffer and marks the entry as a card
 * password.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

import com.unionpay.upomp.tbow.utils.TextAll;

final class CardPasswordConfirmListener implements View.OnClickListener {

    private BankCardAuthView authView;

    CardPasswordConfirmListener(BankCardAuthView authView) {
        this.authView = authView;
    }

    @Override
    public void onClick(View v) {
        // Same flow as CvnConfirmListener, but it passes debitPassword and sets PasswordHolder.isCardPW.
        // Without agreementChecked, toast text 59 is shown.
        if (authView.agreementChecked) {
            Intent intent = new Intent(authView.activity
                    .getBaseContext(), PasswordHolder.class);
            // startActivity only queues the launch, so the static buffer and flag set just after
            // it are in place before the new screen is created.
            authView.activity.startActivity(intent);
            PasswordHolder.setPasswordChar(authView.debitPassword);
            PasswordHolder.isCardPW = true;
        } else {
            authView.activity.ToastInfoDES3(TextAll.ToastInfoText[59]);
        }
    }
}
