package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordPageListener implements View.OnClickListener {

    private RegisterActivity owner;
    
    OpenPasswordPageListener(RegisterActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // passwordState 1 routes PasswordHolder to passwordAgain. The buffer is set after startActivity,
        // before PasswordHolder is created.
        owner.passwordState = 1;
        Intent intent = new Intent(owner,  PasswordHolder.class);
        owner.startActivity(intent);
        PasswordHolder.setPasswordChar(owner.passwordAgain);
    }

}
