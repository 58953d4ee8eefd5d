/*
 * Login button handler. When the username, the password chars and the image verify code all pass
 * LoginActivity's checks, it fills the shared static LoginActivity.mUPay_User and starts a
 * UPay_5_2_Login request through startNetConnect.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_2_Login;
import com.unionpay.upomp.tbow.utils.UPay_User;

/**
 * 登录按钮监听器
 */
final class LoginSubmitClickListener implements android.view.View.OnClickListener{

    private LoginActivity owner;
    
    LoginSubmitClickListener(LoginActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // 表单验证，点击监听事件部分代码
        if (owner.viableLoginUsername(owner.loginNameEdit.getText().toString()) && owner.viableLoginUserPW(owner.passwordChars) && owner.viableVerifyCode(owner.mImageVerifyCode1.getEnterVerifyCode()))
        {
            // The shared user object is created only when it is absent; an existing one is reused
            // and only the three fields below are overwritten.
            if (LoginActivity.mUPay_User == null)
                LoginActivity.mUPay_User = new UPay_User();
            LoginActivity.mUPay_User.Name = owner.loginNameEdit.getText().toString();
            LoginActivity.mUPay_User.Password = owner.passwordChars;
            LoginActivity.mUPay_User.ValidateCode = owner.mImageVerifyCode1.getEnterVerifyCode();
            owner.mLogin = new UPay_5_2_Login(LoginActivity.mUPay_User);
            // If the connection could not start, mLogin is cleared so no unstarted request stays
            // referenced.
            if (!owner.startNetConnect(owner.mLogin))
                owner.mLogin = null;
            LoginActivity.mUPay_User.Password = owner.passwordChars;
        }
    }
}
