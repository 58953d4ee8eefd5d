package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordCardPageClickListener implements android.view.View.OnClickListener{

    private RegisterActivity owner;
    
    OpenPasswordCardPageClickListener(RegisterActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // passwordState 0 routes PasswordHolder input to password. The buffer is handed over after
        // startActivity, before PasswordHolder is created.
        owner.passwordState = 0;
        Intent intent = new Intent(owner, PasswordHolder.class);
        owner.startActivity(intent);
        PasswordHolder.setPasswordChar(owner.password);
    }
}
