/*
 * Click handler that calls the static BaseActivity.finishAll, whatever view or activity it is
 * attached to.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

/**
 * “关闭”按钮所处Activity中
 * 点击后退出所有SDK Activity
 */
class FinishAllClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishAllClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseActivity.finishAll();
    }

}
