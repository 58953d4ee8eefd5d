/*
 * Leaves the password-recovery screen for the login screen and calls the static
 * GetPasswordActivity.clearActivity on the way.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ClearActivityToUmListener implements android.view.View.OnClickListener{

    private GetPasswordActivity owner;
    
    ClearActivityToUmListener(GetPasswordActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // Here clearActivity runs before LoginActivity is started, then this GetPasswordActivity screen finishes.
        GetPasswordActivity.clearActivity();
        Intent intent = new Intent(owner, LoginActivity.class);
        owner.startActivity(intent);
        // finish removes this screen, so pressing Back on LoginActivity does not return to the
        // recovery form.
        owner.finish();
    }

}
