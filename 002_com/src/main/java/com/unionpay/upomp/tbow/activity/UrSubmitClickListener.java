package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class UrSubmitClickListener implements android.view.View.OnClickListener{

    private RegisterActivity owner;
    
    UrSubmitClickListener(RegisterActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        // Nothing happens unless checkRegisterForm passes. secureQuestion must be set before
        // submitRegister in both branches.
        if (RegisterActivity.access$500(owner))
        {
            // 安全问题取自输入框或选择按钮，取决于哪一个可见
            if (owner.securityTextLayout.getVisibility() == View.VISIBLE)
            {
                owner.secureQuestion = owner.securityTextField.getText().toString();
                RegisterActivity.access$600(owner);
            }
            else
            {
                owner.secureQuestion = owner.securityTextButton.getText().toString();
                RegisterActivity.access$600(owner);
            }                 
        }
    }
}
