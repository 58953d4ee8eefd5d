/*
 * Removes one saved account from the login history dropdown when its delete icon is tapped. The
 * entry is dropped from the adapter's list first and the list view is refreshed. The history panel
 * is hidden once no accounts remain. The database delete then runs on the activity's single-thread
 * executor through DeleteAccountTask.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.View.OnClickListener;

import com.priravan.usercenter.sdk.item.UserInfo;

/**
 * 删除账号点击监听器
 */
class AccountDeleteListener implements OnClickListener {
    final LoginAccountAdapter adapter;
    private final int position;

    AccountDeleteListener(LoginAccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // The position was fixed when the row was bound, so it indexes the list as it was at that
        // getView call; removing it shifts later entries down by one.
        String loginName = ((UserInfo) adapter.accounts.remove(position)).getLoginName();
        adapter.activity.accountAdapter.notifyDataSetChanged();

        // 如果已经没有账号，隐藏已登录过的账号选项卡
        if (adapter.accounts.isEmpty()) {
            adapter.activity.selectUserView.setVisibility(View.GONE);
        }

        // 在单独的线程中执行删除操作
        adapter.activity.singleThreadExecutor.execute(
                new DeleteAccountTask(this, loginName));
    }
}
