/*
 * Sends one profile field update, identified by type and value, through UpdateUserInfoProtocol
 * with the user center's CP info. The returned code is ignored, so the screen gets no notice of
 * success or failure.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.UpdateUserInfoProtocol;

// 向网络更新用户信息
class UpdateUserFieldRunnable implements Runnable {
    final UserDetailActivity activity;
    private final int type;
    private final String value;
    UpdateUserFieldRunnable(UserDetailActivity activity, int type,
            String value) {
        this.activity = activity;
        this.type = type;
        this.value = value;
    }

    @Override
    public void run() {
        UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol(
                activity,
                AnzhiUserCenter
                        .getInstance().getCPInfo(), type, value);
        protocol.execute2();
    }
}
