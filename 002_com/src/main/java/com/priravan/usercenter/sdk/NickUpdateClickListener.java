/*
 * Click handler on the nickname edit screen. It returns the typed nickname to the caller in an
 * EXTRA_NICK extra with result code 100 and closes the screen. No validation or request happens
 * here.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 修改昵称并传回用户详情界面
 * 
 * 
 */
class NickUpdateClickListener implements OnClickListener {
    final UpdateNickActivity activity;

    NickUpdateClickListener(UpdateNickActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        intent.putExtra("EXTRA_NICK", activity.nickEdit.getText()
                .toString());
        activity.setResult(100, intent);
        activity.finish();
    }
}
