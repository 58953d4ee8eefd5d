/*
 * Each time it runs, it forwards its fixed value to FindPwdActivity.sendMessage under what 20.
 */
package com.priravan.usercenter.sdk;

class CountDownRunnable implements Runnable {
    final FindPwdActivity activity;
    private final Integer value;

    CountDownRunnable(FindPwdActivity activity, Integer value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        activity.sendMessage(20, value);
    }
}
