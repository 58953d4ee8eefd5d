/*
 * Runnable that calls tryAutoLogin on the login activity when run.
 */
package com.priravan.usercenter.sdk;

class RefreshLoginTask implements Runnable {
    final LoginActivity activity;

    RefreshLoginTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 自动登录
        activity.tryAutoLogin();
    }
}
