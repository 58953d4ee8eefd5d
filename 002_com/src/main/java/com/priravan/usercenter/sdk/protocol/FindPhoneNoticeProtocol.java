/*
 * Fetches notices for a login name from the "findPhoneNoticsByGid" action by overriding
 * sendRequest and decrypting the response's data field with the CP secret. It picks the first
 * notice whose id is not already recorded in NoticeDao for the current app key. That notice is
 * kept in a field and exposed through getData, while handleResult does nothing.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.database.NoticeDao;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.Notice;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*获取公告*/

public class FindPhoneNoticeProtocol extends JsonProtocol {
	private String loginName;
	/**
	 * Stays null when the request fails, decryption gives null, or every notice id is already
	 * stored.
	 */
	private Notice notice;

	public FindPhoneNoticeProtocol(Context context, CPInfo cpInfo,
			String loginName) {
		super(context, cpInfo);
		this.loginName = loginName;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("loginName", loginName);
		} catch (JSONException e) {
			Logger.logError("getNoticeProtocol", e);
		}
		return params;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "findPhoneNoticsByGid";
	}

	@Override
	public Object handleResult(int resultCode, JSONObject data) {
		return null;
	}

	@Override
	protected int sendRequest(JSONObject params) throws JSONException {
		// Without CP info there is no app key or secret to post or decrypt with, so nothing is
		// sent and -1 is returned.
		if (cpInfo == null) {
			return -1;
		}
		HttpEngine engine = HttpEngine.getInstance(context);

		String response = engine.executePost(params.toString(),
				cpInfo.getAppKey(), cpInfo.getSecret(), DeviceUtil.getSdkApiUrl() + getAction());

		if (!TextUtils.isEmpty(response)) {
			this.response = new JSONObject(response);
			String msg = DesCipher.decrypt(
					this.response.optString("msg"),
					cpInfo.getSecret());
			String notice_all = DesCipher.decrypt(
					this.response.optString("data"),
					cpInfo.getSecret());
			Logger.error("getNoticeProtocol", "notice_all: " + notice_all);
			// If decryption yields null, no notice is chosen, yet 200 is still returned because a
			// response arrived.
			if (notice_all != null) {
				JSONArray jsonArray = new JSONArray(notice_all);
				String appkey = AnzhiUserCenter.getInstance().getCPInfo()
						.getAppKey();
				List<String> ids = NoticeDao.getInstance(context).queryNotices(
						appkey);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Ids are compared as the string form of the long value, so a missing id
					// becomes "0"; e.g. id 1234 is checked as "1234" against the stored list.
					String id = String.valueOf(jsonObject.optLong("id"));
					if (ids.contains(id)) {
						continue;
					}
					String sub_content = jsonObject.optString("sub_content");
					String content_url = jsonObject.optString("content_url");
					notice = new Notice(id, sub_content, content_url);
					// Returns at the first unseen notice and ignores later ones; e.g. with stored
					// ids [5] and array ids [5, 7, 9], notice 7 is picked.
					return 200;
				}
			}
			// Here 200 means a response arrived even if no new notice was found, while -1 below
			// means an empty or missing response.
			return 200;
		}
		return -1;
	}

	@Override
	public Notice getData() {
		return notice;
	}

}
