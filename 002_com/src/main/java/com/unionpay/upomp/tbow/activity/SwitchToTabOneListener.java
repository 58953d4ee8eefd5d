/*
 * Shows the change-phone tab of UserInfoActivity. If that layout is hidden, it sets title 7,
 * passes myBtnMessageHandler2 to btnCountDown, shows only layoutChangePhone, selects only
 * btnChangePhone and resets the phone form. A click while the tab is already visible does nothing,
 * so typed input is kept.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class SwitchToTabOneListener implements android.view.View.OnClickListener {
    
    private UserInfoActivity owner;
    
    SwitchToTabOneListener(UserInfoActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {

        if (owner.layoutChangePhone.getVisibility() == View.GONE)
        {
            owner.titleBar_name.setText(UserInfoActivity.getTitleName(7));
            UserInfoActivity.btnCountDown(owner.myBtnMessageHandler2);
            { // tab切换
                owner.layoutChangePhone.setVisibility(View.VISIBLE);
                owner.layoutUserInfo.setVisibility(View.GONE);
                owner.layoutChangePass.setVisibility(View.GONE);
                // 底部按钮切换
                owner.btnMyInfo.setSelected(false);
                owner.btnChangePass.setSelected(false);
                owner.btnChangePhone.setSelected(true);
                owner.resetChangePhoneForm();
            }
        }
    }
}
