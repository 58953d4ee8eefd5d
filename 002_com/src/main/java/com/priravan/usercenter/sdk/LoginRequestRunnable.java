/*
 * Sends a logout request for the given session id with the center's CP info; the result code of
 * execute2 is discarded.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;

import com.priravan.usercenter.sdk.protocol.LogoutProtocol;

/**
 * 向服务器发送退出登录的请求协议
 */
class LoginRequestRunnable implements Runnable {
    final AnzhiUserCenter center;
    private final Context context;
    private final String sid;
    /**
     * The context and sid are captured at construction and used unchanged when run executes.
     */
    LoginRequestRunnable(AnzhiUserCenter center, Context context, String sid) {
        this.center = center;
        this.context = context;
        this.sid = sid;
    }

    @Override
    public void run() {
        LogoutProtocol protocol = new LogoutProtocol(
                context, center.cpInfo, sid);
        protocol.execute2();
    }
}
