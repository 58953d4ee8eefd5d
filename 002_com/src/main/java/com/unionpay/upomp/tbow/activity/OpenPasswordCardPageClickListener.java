package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordCardPageClickListener implements android.view.View.OnClickListener{

    private Ur owner;
    
    OpenPasswordCardPageClickListener(Ur mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // passwordState 0 routes Mk input to password. The buffer is handed over after
        // startActivity, before Mk is created.
        owner.passwordState = 0;
        Intent intent = new Intent(owner, Mk.class);
        owner.startActivity(intent);
        Mk.setPasswordChar(owner.password);
    }
}
