/*
 * Runs a one-time registration through the "OnceReg" action. It sends no params or extra data. Its
 * request data comes from buildDevice, which replaces the base device JSON with imsi, device id,
 * OS, OS version, network type, SDK version and channel values.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.os.Build;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import org.json.JSONObject;

/**
 * On code 200 the response fields replace the current userInfo values and the session token on
 * userCenter.
 */
public class UcenterOnceRegisterProtocol extends JsonProtocol {

	protected static final String LOGINNAME = "loginName";
	protected static final String SERVERID = "serverid";
	protected static final String SESSIONTOKEN = "sessiontoken";
	
	protected static final String USERTOKEN = "usertoken";// 临时账户唯一标识
	protected static final String TELEPHONE = "telphone";// 用户绑定的手机号码
	protected static final String HEADURL = "headurl";// 用户头像地址
	protected static final String EMAIL = "email";// 绑定的邮箱
	protected static final String ANZHICURRENCY = "anzhicurrency";// 虚拟币

	protected static final String UID = "uid";// 返回用户唯一ID
	protected static final String NICK_NAME = "nickname";// 用户昵称
	protected static final String DEVICE_ID = "deviceid";// 终端唯一标识
	public static final String IMSI = "imsi";
	/**
	 * DEVICEID and DEVICE_ID hold the same key, deviceid.
	 */
	public static final String DEVICEID = "deviceid";

	public UcenterOnceRegisterProtocol(Context context, CPInfo cpInfo) {
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildParams() {
		return null;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "OnceReg";
	}

	@Override
	protected JSONObject buildDevice() {
		// A new object is used instead of super.buildDevice, so none of the base device fields are
		// included.
		JSONObject json = new JSONObject();
		try {
			// 获取imsi
			String imsi = DeviceUtil.getSubscriberId(context);
			json.put(IMSI, imsi);

			// 获取设备号
			String deviceId = DeviceUtil.getDeviceId(context);
			json.put(DEVICE_ID, deviceId);

			// 获取系统类型
			String type = "android";
			json.put("os", type);

			// 获取系统版本
			String version = Build.VERSION.RELEASE;
			json.put("osversion", version);

			// 获取网络类型
			String netType = "" + DeviceUtil.getNetworkType(context);
			json.put("nettype", netType);

			// 获取应用程序版本名
			String versionName = DeviceUtil.getSdkVersion();
			// appversion carries the SDK version from DeviceUtil, not the host app's version.
			json.put("appversion", versionName);

			// 获取渠道号
			String channel = "anzhi";
			json.put("channel", channel);

			return json;

		} catch (Exception e) {
			// Any exception, including one from the DeviceUtil calls, ends the build early and
			// returns only the fields put so far.
			Logger.logError("", e);
		}

		return json;
	}

	@Override
	public Object handleResult(int code, JSONObject response) {
		Logger.error("JsonProtocol", "response=====>" + response);
		if (200 == code) {
			// optString gives an empty string and optInt gives 0 for missing keys, so an absent
			// field clears the stored value instead of keeping it.
			userInfo.setLoginName(response.optString(LOGINNAME));
			userInfo.setUserToken(response
					.optString(USERTOKEN));
			userInfo.setTel(response.optString(TELEPHONE));
			userInfo.setImage(response.optString(HEADURL));
			userInfo.setEmail(response.optString(EMAIL));
			userInfo.setAzmoney(response.optInt(ANZHICURRENCY));
			userInfo.setNickname(response.optString(NICK_NAME));
			userInfo.setUid(response.optString(UID));
			// The login time is the local clock at the moment the response is handled, not a value
			// from the server.
			userInfo.setLoginTime(System.currentTimeMillis());
			// The session token is stored on userCenter, not on userInfo.
			userCenter.setSessionToken(response.optString(SESSIONTOKEN));
		}

		return null;
	}

}
