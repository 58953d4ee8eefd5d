/*
 * Uploads the given game info with the center's CP info when run. The result code of execute2 is
 * ignored, so failures are not reported to anyone.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;

import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.protocol.UploadGameInfoProtocol;

/**
 * 将用户正在进行的游戏上传到服务器
 */
class SubmitGameInfoRunnable implements Runnable {
    final AnzhiUserCenter center;
    private final Context context;
    private final UserGameInfo info;
    SubmitGameInfoRunnable(AnzhiUserCenter center, Context context,
            UserGameInfo info) {
        this.center = center;
        this.context = context;
        this.info = info;
    }

    @Override
    public void run() {
        UploadGameInfoProtocol protocol = new UploadGameInfoProtocol(
                context, center.cpInfo, info);
        protocol.execute2();
    }
}
