/*
 * Refreshes user data for the main screen. On a 200 reply it posts the activity's userInfo as
 * message 0 and, when needRefresh is set, downloads the avatar and posts it as message 1.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.protocol.RefreshUserInfoProtocol;

// 用户中心更新用户数据线程
class UserCenterRefreshRunnable implements Runnable {
    final UserCenterMainActivity activity;
    UserCenterRefreshRunnable(UserCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RefreshUserInfoProtocol protocol = new RefreshUserInfoProtocol(activity,
                AnzhiUserCenter.getInstance().getCPInfo());
        /*
         * 更新用户数据
         */
        int resultCode = protocol.execute2();
        if (200 == resultCode) {
            // This sends the activity's own userInfo field rather than re-reading it from the
            // singleton as the detail screen does.
            activity.sendMessage(0, activity.userInfo);
            if (activity.needRefresh) {
                String headerUrl = activity.userInfo.getImage();
                HttpEngine engine = HttpEngine.getInstance(activity);
                /*
                 * 从网络获取用户头像
                 */
                Bitmap headerImage = engine.downloadImage(headerUrl);
                if (null != headerImage) {
                    activity.sendMessage(
                            1,
                            headerImage);
                }
                // The flag is cleared even when the download yields null, so a failed avatar fetch
                // is not retried on the next refresh.
                activity.needRefresh = false;
            }
        }
    }
}
