/*
 * Submits UserInfoActivity's change-mobile-number form. It checks the login password, the old
 * number, the new number and the SMS code in that order, and each check must pass before the next
 * one runs. It then copies the code, the new number and the password chars into the shared static
 * UserInfoActivity.mUPay_User. Finally it launches a UPay_5_6_Change_Mobile_Number request through
 * startNetConnect, and changePhoneRequest stays set only if that call reports success.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_6_Change_Mobile_Number;
import com.unionpay.upomp.tbow.utils.TextAll;

final class ChangeMobileNumberSubmitListener implements android.view.View.OnClickListener
{
    private UserInfoActivity owner;
    
    ChangeMobileNumberSubmitListener(UserInfoActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        
        // A failed password check ends the click here without any message from this method.
        if (owner.viableLoginUserPW(owner.phonePassChars))
        {
            // The silent phone check reports nothing itself, so this method toasts message 56 for
            // a bad old number and message 57 for a bad new one.
            if (owner.viablePhoneNumSilently(owner.oldPhoneEdit.getText().toString()))
            {
                if (owner.viablePhoneNumSilently(owner.newPhoneEdit.getText().toString()))
                {
                    //提交当前手机号和新手机信息
                    //表单数据合法性校验。
                
                    if (owner.viableShortMessage(owner.shortMessageChangePhoneEdit.getText().toString()))
                    {
                        //************************************************** 变量值设置。*******************************//
                        UserInfoActivity.mUPay_User.MobileMac = owner.shortMessageChangePhoneEdit.getText().toString();
                        // The request is built from the shared UserInfoActivity.mUPay_User, so these fields must
                        // be set before it is constructed.
                        UserInfoActivity.mUPay_User.NewMobileNumber = owner.newPhoneEdit.getText().toString();
                        // NewPassword takes the same phonePassChars field that passed the first
                        // check.
                        UserInfoActivity.mUPay_User.NewPassword = owner.phonePassChars;

                        //************************************************** 网络请求：UPay_5_6_Change_Mobile_Number。*******************************//
                        owner.changePhoneRequest = new UPay_5_6_Change_Mobile_Number(UserInfoActivity.mUPay_User);
                        // A false result means the connection never started, so the request
                        // reference is cleared rather than left pointing at a request that did not
                        // run.
                        if (!owner.startNetConnect(owner.changePhoneRequest))
                            owner.changePhoneRequest = null;
                    }
                }
                else
                {
                    owner.ToastInfoDES3(TextAll.ToastInfoText[57]);
                }
                
            }
            else
            {
                owner.ToastInfoDES3(TextAll.ToastInfoText[56]);
            }
            
        }

    }

}
