/*
 * Background request for a generated login name used in registration. On status 200 it stores the
 * name in the activity's pendingText and sends it as message 0. Any other status sends message 2
 * with no payload.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.RandomAccountProtocol;
import com.priravan.usercenter.sdk.util.Logger;

class RegisterLoginNameTask implements Runnable {
    final RegisterActivity activity;

    RegisterLoginNameTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RandomAccountProtocol request = new RandomAccountProtocol(
                activity, activity.cpInfo);
        int status = request.execute2();
        if (status == 200) {
            // 用户名获取成功
            activity.pendingText = request.getData();
            Logger.error("RegisterActivity", "mCacheLoginName:"
                    + activity.pendingText);
            activity.sendMessage(0,
                    activity.pendingText);
        } else {
            activity.sendMessage(2);
        }
    }
}
