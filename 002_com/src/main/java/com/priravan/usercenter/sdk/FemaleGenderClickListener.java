/*
 * Gender dialog choice that shows 女 in the sex field and submits field 1 with value "2"; the male
 * listener submits "1".
 */
package com.priravan.usercenter.sdk;

import android.content.DialogInterface;

/**
 * 选择性别为女时的点击监听器
 */
class FemaleGenderClickListener implements DialogInterface.OnClickListener {
    final UserDetailActivity activity;
    FemaleGenderClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sexText.setText("女");
        activity.submitField(1, "2");
    }
}
