/*
 * Background task that clears the stored session token for the login name held by a reset-password
 * protocol.
 */
package com.priravan.usercenter.sdk.protocol;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.util.Logger;

/**
 * 清空用户的伪密码
 */
class ClearFakePasswordTask implements Runnable{
    final ResetPwdNotLoginProtocol owner;

    ClearFakePasswordTask(ResetPwdNotLoginProtocol protocol){
        owner = protocol;
    }

    @Override
    public void run() {
        Logger.error("ResetPwdProtocol", "清空用户伪密码");
        // Reads the owner's package-visible context and loginName fields.
        UserDatabase.getInstance(owner.context).clearSessionToken(owner.loginName);
    }
}
