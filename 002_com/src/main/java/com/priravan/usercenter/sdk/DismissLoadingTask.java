/*
 * Runnable that LoginTask hands to activity.post after a failed login, to dismiss the activity's
 * login dialog.
 */
package com.priravan.usercenter.sdk;

class DismissLoadingTask implements Runnable {
    final LoginTask loginTask;

    DismissLoadingTask(LoginTask loginTask) {
        this.loginTask = loginTask;
    }


    @Override
    public void run() {
        loginTask.activity.loginDialog.dismiss();
    }
}
