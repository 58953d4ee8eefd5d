/*
 * Reports the given game info in the background by running the upload protocol with the center's
 * CP info. The result of execute2 is ignored, and nothing is passed back to the caller.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;

import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.protocol.UploadGameInfoProtocol;

/**
 * 上报游戏信息的线程
 */
class GameInfoSubmitThread extends Thread {
	private final UserGameInfo info;
	private final Context context;
	final AnzhiUserCenter center;

	GameInfoSubmitThread(AnzhiUserCenter center, Context context, UserGameInfo info) {
		this.center = center;
		this.context = context;
		this.info = info;
	}

	@Override
	public void run() {
		UploadGameInfoProtocol request = new UploadGameInfoProtocol(context, center.cpInfo, info);
		request.execute2();
	}
}
