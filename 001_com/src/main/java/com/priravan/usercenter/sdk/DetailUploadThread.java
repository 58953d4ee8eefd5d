/*
 * Uploads a photo from the detail screen. It builds the activity's request JSON, encrypts it with
 * DesCipher and the CP secret as reqJson, and posts it with phototype 0 and the image stream.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.network.PhotoUploader;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DesCipher;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

class DetailUploadThread extends Thread {
	private final ByteArrayOutputStream stream;
	final UserDetailActivity activity;

	DetailUploadThread(UserDetailActivity activity, ByteArrayOutputStream stream) {
		this.activity = activity;
		this.stream = stream;
	}

	@Override
	public void run() {
		// 构造请求参数
		String json = activity.buildRequestJson();

		Logger.error("DetailUploadThread", "json = " + json);

		// 准备数据
		Map<String, ByteArrayOutputStream> dummy = new HashMap<String, ByteArrayOutputStream>();
		Map<String, String> params = new HashMap<String, String>();

		String json3 = DesCipher.encrypt(json, AnzhiUserCenter.getInstance().getCPInfo().getSecret());

		params.put("reqJson", json3);
		params.put("phototype", "0");
		// Both keys map to the same stream object, so the two parts carry the same image bytes.
		dummy.put("header", stream);
		dummy.put("headersrc", stream);

		try {
			PhotoUploader.uploadPhoto(params, dummy);
		} catch (Exception e) {
			// Failures are only logged; the activity gets no result back.
			Logger.logError("DetailUploadThread", e);
		}
	}
}
