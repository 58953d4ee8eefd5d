/*
 * Runnable that LoginTask posts when a failed login finds no network, to show the activity's
 * network error dialog.
 */
package com.priravan.usercenter.sdk;

class NetworkHintTask implements Runnable {
    final LoginTask loginTask;

    NetworkHintTask(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        loginTask.activity.showNetErrorDialog();
    }
}
