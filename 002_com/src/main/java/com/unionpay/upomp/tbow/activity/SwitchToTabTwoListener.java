/*
 * Shows the change-password tab of UserInfoActivity when it is hidden. It sets title 6, passes
 * myBtnMessageHandler to btnCountDown, leaves only layoutChangePass visible and selected, and
 * resets the password form. A repeat click on the visible tab changes nothing.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class SwitchToTabTwoListener implements android.view.View.OnClickListener
{

    private UserInfoActivity owner;

    SwitchToTabTwoListener(UserInfoActivity mHandler)
    {
        owner = mHandler;
    }

    
    public final void onClick(View view)
    {

        if (owner.layoutChangePass.getVisibility() == View.GONE)
        {
            owner.titleBar_name.setText(UserInfoActivity.getTitleName(6));
            UserInfoActivity.btnCountDown(owner.myBtnMessageHandler);

            { // tab切换

                owner.layoutChangePass.setVisibility(View.VISIBLE);
                owner.layoutUserInfo.setVisibility(View.GONE);
                owner.layoutChangePhone.setVisibility(View.GONE);
                // 底部按钮切换
                owner.btnMyInfo.setSelected(false);
                owner.btnChangePass.setSelected(true);
                owner.btnChangePhone.setSelected(false);
                owner.resetChangePassForm();
            }
        }
    }
}
