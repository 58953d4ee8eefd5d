package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ReturnToUmListener implements android.view.View.OnClickListener{

    private Ur owner;
    
    ReturnToUmListener(Ur mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // 返回用户登录页
        Intent intent = new Intent(owner, Um.class);
        // Starts Um before clearActivity, then finishes this screen so it does not stay on the
        // back stack.
        owner.startActivity(intent);
        Ur.clearActivity();
        owner.finish();
    }
}
