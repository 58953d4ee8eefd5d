/*
 * Switches UserInfoActivity to the user info panel. It sets title 5, shows that layout and hides
 * the change-password and change-phone layouts, leaving only the info button selected.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class ShowFirstTabListener implements View.OnClickListener {

    private UserInfoActivity activity;

    ShowFirstTabListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a GONE info panel is switched, so a click while it is VISIBLE or INVISIBLE changes
        // nothing.
        if (activity.layoutUserInfo.getVisibility() == View.GONE) {
            activity.titleBar_name.setText(UserInfoActivity
                    .getTitleName(5));
            activity.layoutUserInfo.setVisibility(View.VISIBLE);
            activity.layoutChangePass.setVisibility(View.GONE);
            activity.layoutChangePhone.setVisibility(View.GONE);
            activity.btnMyInfo.setSelected(true);
            activity.btnChangePass.setSelected(false);
            activity.btnChangePhone.setSelected(false);
        }
    }
}
