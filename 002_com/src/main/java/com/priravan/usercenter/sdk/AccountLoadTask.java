/*
 * Background job that loads every stored account from UserDatabase into the activity's accounts
 * field and sorts it with UserInfo.LoginTimecomparator. It then sends message 100 carrying that
 * same list object so the screen can refresh.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.UserInfo;

import java.util.Collections;

/**
 * 在后台线程中从数据库读取所有账号
 */
class AccountLoadTask implements Runnable {
    final LoginActivity activity;

    AccountLoadTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Assigns a new list reference to the activity field instead of filling the old list, and
        // does so off the UI thread.
        activity.accounts = UserDatabase.getInstance(activity).getUsers();

        // 用户列表排序
        Collections.sort(activity.accounts, new UserInfo.LoginTimecomparator());

        // 回到前台线程，更新界面
        // 这里更新的是账号列表，传递同一个对象即可。
        activity.sendMessage(100, activity.accounts);

    }
}
