/*
 * Opens the PasswordHolder entry screen from LoginActivity. It passes the login passwordChars
 * buffer through the static setPasswordChar; this is the same field that LoginSubmitClickListener
 * validates and submits.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordCardFromUmListener implements android.view.View.OnClickListener {

    private LoginActivity owner;
    
    OpenPasswordCardFromUmListener(LoginActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // No passwordState is set here; PasswordHolder receives passwordChars after startActivity returns.
        Intent intent = new Intent(owner, PasswordHolder.class);
        owner.startActivity(intent);
        PasswordHolder.setPasswordChar(owner.passwordChars);
    }

}
