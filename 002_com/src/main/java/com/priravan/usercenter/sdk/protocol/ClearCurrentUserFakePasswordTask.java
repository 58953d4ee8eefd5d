/*
 * Runnable that clears the stored session token for the current user's login name in UserDatabase,
 * using the owning ModifyPasswordProtocol's context. It needs a logged-in user, because
 * getUserInfo() is dereferenced without a check.
 */
package com.priravan.usercenter.sdk.protocol;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.util.Logger;

class ClearCurrentUserFakePasswordTask implements Runnable {

	@Override
	public void run() {
		Logger.debug("ModifyPasswordProtocol", "清空用户伪密码");
		UserDatabase database = UserDatabase.getInstance(owner.context);
		database.clearSessionToken(AnzhiUserCenter.getInstance().getUserInfo().getLoginName());
	}
	final ModifyPasswordProtocol owner;


	ClearCurrentUserFakePasswordTask(ModifyPasswordProtocol owner) {
		this.owner = owner;
	}
}
