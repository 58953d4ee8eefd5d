/*
 * Logs a user in with a name, password and server id. On status 200 it loads the reply into the
 * shared user info, the session token and the local UserDatabase. It overrides buildDeviceInfo()
 * so the body's device block describes the handset, OS, network and operator. parseResult() always
 * returns null, so callers read the outcome from the status code and the user-center singleton
 * rather than from getResult().
 */
package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {
	private String loginName;
	private String password;
	private String serverId;

	public LoginRequest(Context context, CPInfo info, String loginName, String password, String serverId) {
		super(context, info);
		this.loginName = loginName;
		this.password = password;
		this.serverId = serverId;
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			// getTimestamp() returns the value execute() set before building the body, so the msg
			// time matches the head time.
			msg.put("time", getTimestamp());
			msg.put("password", password);
			msg.put("loginName", loginName);
			msg.put("serverid", serverId);
		} catch (JSONException e) {
			Logger.logError("LoginRequest", e);
		}
		return msg;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	/**
	 * The key names here (os_ver, net_type) differ from RegisterRequest's device block (osversion,
	 * nettype), although both carry the same DeviceUtil values. A JSONException stops the filling
	 * but still returns the partial object.
	 */
	@Override
	protected JSONObject buildDeviceInfo() {
		JSONObject device = new JSONObject();

		try {
			device.put("deviceid", DeviceUtil.getDeviceId(context));
			device.put("os", "android");
			device.put("os_ver", android.os.Build.VERSION.RELEASE);
			device.put("net_type", DeviceUtil.getNetworkType(context));
			device.put("appversion", DeviceUtil.getVersionCode(context));
			device.put("channel", "official");
			device.put("tel", DeviceUtil.getDeviceInfoId(context));
			// serverid is sent in both msg and device, in each case from the constructor argument.
			device.put("serverid", serverId);
			device.put("device_type", android.os.Build.MODEL);
			device.put("net_server", DeviceUtil.getOperatorType(context));
			device.put("screen", DeviceUtil.getScreenResolution(context));
			device.put("imsi", DeviceUtil.getSubscriberId(context));
			device.put("mac", DeviceUtil.getMacAddress(context));
			device.put("sdk", android.os.Build.VERSION.SDK);
		} catch (JSONException e) {
			Logger.logError("LoginRequest", e);
		}

		return device;
	}

	@Override
	public Object parseResult(int statusCode, JSONObject msg) {
		if (200 == statusCode) {
			Logger.error("LoginRequest", "AnzhiUserCenter.getInstance().getUserInfo()" + AnzhiUserCenter.getInstance().getUserInfo());
			// Missing fields become empty strings or 0 through optString and optInt, and they
			// overwrite any earlier values on the shared user info.
			AnzhiUserCenter.getInstance().getUserInfo().setLoginName(msg.optString("loginName"));
			AnzhiUserCenter.getInstance().getUserInfo().setUserToken(msg.optString("usertoken"));
			AnzhiUserCenter.getInstance().getUserInfo().setTel(msg.optString("telephone"));
			AnzhiUserCenter.getInstance().getUserInfo().setImage(msg.optString("headurl"));
			AnzhiUserCenter.getInstance().getUserInfo().setEmail(msg.optString("email"));
			AnzhiUserCenter.getInstance().getUserInfo().setAzmoney(msg.optInt("anzhicurrency"));
			AnzhiUserCenter.getInstance().getUserInfo().setNickname(msg.optString("nickname"));
			AnzhiUserCenter.getInstance().getUserInfo().setUid(msg.optString("uid"));
			// The login time is the local clock at parse time, not a value from the server.
			AnzhiUserCenter.getInstance().getUserInfo().setLoginTime(System.currentTimeMillis());
			AnzhiUserCenter.getInstance().setSessionToken(msg.optString("sessiontoken"));
			// The user is persisted after all the setters run, so the saved record includes the
			// new token and uid. The session token and uid are also stored separately, where
			// ValidateLoginRequest reads them later.
			UserDatabase.getInstance(context).saveUser(AnzhiUserCenter.getInstance().getUserInfo());
			UserDatabase.getInstance(context).saveSessionToken(msg.optString("sessiontoken"));
			UserDatabase.getInstance(context).saveUid(msg.optString("uid"));
		}
		return null;
	}

	@Override
	public String getAction() {
		return "login";
	}
}
