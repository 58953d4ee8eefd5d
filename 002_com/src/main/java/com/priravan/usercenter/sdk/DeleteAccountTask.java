/*
 * Runnable, run on the login activity's single-thread executor, that deletes one account by login
 * name from UserDatabase. It reaches the activity context through the listener that created it.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.UserDatabase;

/**
 * 从数据库中删除账号信息
 */
class DeleteAccountTask implements Runnable {
    private final String loginName;
    final AccountDeleteListener listener;

    DeleteAccountTask(AccountDeleteListener listener, String loginName) {
        this.listener = listener;
        this.loginName = loginName;
    }

    @Override
    public void run() {
        UserDatabase.getInstance(listener.adapter.activity)
                .deleteUser(loginName);
    }
}
