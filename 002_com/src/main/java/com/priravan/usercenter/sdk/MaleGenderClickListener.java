/*
 * Gender dialog choice that shows 男 in the sex field and submits field 1 with value "1"; the
 * female listener submits "2".
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

/**
 * 选择性别为男时的点击监听器
 */
class MaleGenderClickListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;
    MaleGenderClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sexText.setText("男");
        activity.submitField(1, "1");
    }
}
