/*
 * Builds the request for the message-gathering action and hands the reply to the message store.
 * buildParams reads the newest stored time and message id for the current user from MsgDB, once
 * for the app's own key and once for key "0". It sends each pair as comma-joined text alongside
 * the session token. handleResult passes a 200 reply to MessageInfoControl and asks any registered
 * tip listener to refresh.
 */
package com.priravan.usercenter.sdk.protocol;

import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.control.BaseActivityControl;
import com.priravan.usercenter.sdk.control.MessageInfoControl;
import com.priravan.usercenter.sdk.db.MsgDB;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能职责    提供全部的获取MsgList  HTTP交互操作   <br/>
*           1、实现 请求和解析数据接口<br/>
 */
public class MessageMergeListProtocol extends JsonProtocol {

	//URL
	private static final String URL_TOKEN="umsgather";
	//sessiontoken
	private static final String SESSIONTOKEN="sessiontoken";
	
	private BaseActivity mActivity;

	public MessageMergeListProtocol(BaseActivity context, CPInfo cppinfo) {
		super(context,cppinfo);
		mActivity=context;
	}
	@Override
	public JSONObject buildParams() {
		
		JSONObject raw = new JSONObject();
		MsgDB msg = MsgDB.getInstance(context);
		// Two keys are always queried, the app's own and "0", and their order here matches the
		// order of values in lastUpdateTime and lastMsg.
		String appkeys = cpInfo.getAppKey() + ",0";
		String uid=userInfo.getUid();
		String mAppkey=cpInfo.getAppKey();
		StringBuffer listlasttime = new StringBuffer();
		// A missing time is sent as 0, so with a stored time of 1500 for the app key and nothing
		// stored under "0" the value becomes "1500,0".
		if (msg.getmaxTime(uid, mAppkey) == null) {
			listlasttime.append(0);

		} else {
			listlasttime.append(msg.getmaxTime(uid, mAppkey));

		}
		listlasttime.append(",");

		if (msg.getmaxTime(uid, "0") == null) {
			listlasttime.append(0);
		} else {
			listlasttime.append(msg.getmaxTime(uid, "0"));
		}

		// Message ids follow the same pattern: app key first, then "0", each defaulting to 0 when
		// nothing is stored.
		StringBuffer listUserMsgIds = new StringBuffer();
		if (msg.getMxdId(uid, mAppkey) == null) {
			listUserMsgIds.append(0);
		} else
			listUserMsgIds.append(msg.getMxdId(uid, mAppkey));
		listUserMsgIds.append(",");
		if (msg.getMxdId(uid, "0") == null) {
			listUserMsgIds.append(0);
		} else
			listUserMsgIds.append(msg.getMxdId(uid, "0"));
		try {
			raw.put(SESSIONTOKEN, userCenter.getSessionToken());
			raw.put("appkeys", appkeys);
			raw.put("lastUpdateTime",listlasttime);
			raw.put("lastMsg", listUserMsgIds);

		} catch (JSONException e) {
			// On a JSON error the partly filled object is still returned and sent.
			Logger.error("JsonProtocol", e+"");
		}

		return raw;
	
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return URL_TOKEN;
	}

	@Override
	public Object handleResult(int code, JSONObject response) {
		Logger.error("JsonProtocol", "---MSG----response-----" + response);
		// Only a 200 reply updates stored messages; every path returns null, so callers get no
		// data back from this method.
		if (code == 200) {
			MessageInfoControl control = MessageInfoControl
					.getInstance(context);
			control.initMsgInfo(response);
			// 动态更新消息提醒
			if (BaseActivityControl.getInstance().getTipbroadcastInter() != null) {
				BaseActivityControl.getInstance().getTipbroadcastInter()
						.tipRefresh(2);
			}
		}
		return null;
	}

}
