/*
 * Register button handler. Once the static RegisterActivity.checkRegisterForm accepts the form, it
 * takes the security question from whichever of securityTextField or securityTextButton is on
 * screen, then hands off to RegisterActivity.startUserNameCheck.
 */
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
        // startUserNameCheck in both branches.
        if (RegisterActivity.checkRegisterForm(owner))
        {
            // 安全问题取自输入框或选择按钮，取决于哪一个可见
            if (owner.securityTextLayout.getVisibility() == View.VISIBLE)
            {
                owner.secureQuestion = owner.securityTextField.getText().toString();
                RegisterActivity.startUserNameCheck(owner);
            }
            else
            {
                // Any visibility other than VISIBLE, INVISIBLE included, makes the button's label
                // the question.
                owner.secureQuestion = owner.securityTextButton.getText().toString();
                RegisterActivity.startUserNameCheck(owner);
            }                 
        }
    }
}
