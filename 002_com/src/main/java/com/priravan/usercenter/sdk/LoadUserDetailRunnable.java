/*
 * Queries the latest user info and posts it to the detail screen as message 0, then downloads the
 * avatar image and posts it as message 1.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.protocol.QueryUserInfoProtocol;

// 进入用户信息修改界面时，需要向网络请求最新的用户信息以及头像
class LoadUserDetailRunnable implements Runnable {
    final UserDetailActivity activity;
    LoadUserDetailRunnable(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QueryUserInfoProtocol protocol = new QueryUserInfoProtocol(activity,
                AnzhiUserCenter.getInstance().getCPInfo());
        int resultCode = protocol.execute2();
        // Any code other than 200 posts nothing, so the screen keeps the data it already shows.
        if (200 == resultCode) {
            // The info is read back from the user center singleton after the query rather than
            // from the protocol object.
            activity.userInfo = AnzhiUserCenter.getInstance()
                    .getUserInfo();
            activity.sendMessage(
                    0,
                    activity.userInfo);
            HttpEngine engine = HttpEngine.getInstance(activity);
            Bitmap headerImage = engine.downloadImage(activity.userInfo
                    .getImage());
            // A null bitmap skips message 1; message 0 has already been sent by then.
            if (null != headerImage) {
                activity.sendMessage(1,
                        headerImage);
            }
        }
    }
}
