/*
 * Runs the logo screen's startup steps in a fixed order: copy region assets, set up cache and
 * user, fetch the server id, then check the login flow.
 */
package com.priravan.usercenter.sdk;

class LogoInitTask implements Runnable {
    final LogoActivity activity;

    LogoInitTask(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.copyRegionAssets();
        activity.initCacheAndUser();
        activity.fetchServerId();
        activity.checkLoginFlow();
    }
}
