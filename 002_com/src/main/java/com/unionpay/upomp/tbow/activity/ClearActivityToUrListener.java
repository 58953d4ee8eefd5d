/*
 * Leaves the password-recovery screen for registration and calls the static
 * GetPasswordActivity.clearActivity before the switch.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ClearActivityToUrListener implements android.view.View.OnClickListener{

    private GetPasswordActivity owner;
    
    ClearActivityToUrListener(GetPasswordActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // clearActivity runs before RegisterActivity is started, then this GetPasswordActivity screen finishes.
        GetPasswordActivity.clearActivity();
        Intent intent = new Intent(owner, RegisterActivity.class);
        owner.startActivity(intent);
        // finish removes this screen, so pressing Back on RegisterActivity does not return to the
        // recovery form.
        owner.finish();
    }

}
