package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class ReturnToUmListener implements android.view.View.OnClickListener{

    private RegisterActivity owner;
    
    ReturnToUmListener(RegisterActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // 返回用户登录页
        Intent intent = new Intent(owner, LoginActivity.class);
        // Starts LoginActivity before clearActivity, then finishes this screen so it does not stay on the
        // back stack.
        owner.startActivity(intent);
        RegisterActivity.clearActivity();
        owner.finish();
    }
}
