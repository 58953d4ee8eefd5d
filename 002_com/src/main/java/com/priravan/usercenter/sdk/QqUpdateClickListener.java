/*
 * Returns the typed QQ number to the calling screen: the text goes into an intent under EXTRA_QQ,
 * the result code is 300, and the activity finishes.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.view.View;

/**
 * 编辑好后返回资料修改页
 */
class QqUpdateClickListener implements View.OnClickListener {
    final UpdateQQActivity activity;
    QqUpdateClickListener(UpdateQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("EXTRA_QQ", activity.qqEdit.getText()
                .toString());
        activity.setResult(
                300,
                intent);
        activity.finish();
    }
}
