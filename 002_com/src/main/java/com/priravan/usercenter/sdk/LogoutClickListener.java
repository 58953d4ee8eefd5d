/*
 * Confirms logout by finishing all user center activities first and then calling the singleton's
 * logout with this activity as context.
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

/**
 * 用户注销处理
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final UserCenterMainActivity activity;

    LogoutClickListener(UserCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserCenterMainActivity.finishAll();
        AnzhiUserCenter.getInstance().logout(activity);
    }
}
