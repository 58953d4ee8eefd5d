package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenPasswordPageListener implements View.OnClickListener {

    private Ur owner;
    
    OpenPasswordPageListener(Ur mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // passwordState 1 routes Mk to passwordAgain. The buffer is set after startActivity,
        // before Mk is created.
        owner.passwordState = 1;
        Intent intent = new Intent(owner,  Mk.class);
        owner.startActivity(intent);
        Mk.setPasswordChar(owner.passwordAgain);
    }

}
