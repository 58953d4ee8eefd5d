package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.db.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.DebugLog;
import com.priravan.usercenter.sdk.util.DeviceInfo;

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
			msg.put("time", getTimestamp());
			msg.put("password", password);
			msg.put("loginName", loginName);
			msg.put("serverid", serverId);
		} catch (JSONException e) {
			DebugLog.logException(e);
		}
		return msg;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	@Override
	protected JSONObject buildDeviceInfo() {
		JSONObject device = new JSONObject();

		try {
			device.put("deviceid", DeviceInfo.getDeviceId(context));
			device.put("os", "android");
			device.put("os_ver", android.os.Build.VERSION.RELEASE);
			device.put("net_type", DeviceInfo.getNetType(context));
			device.put("appversion", DeviceInfo.getAppVersion(context));
			device.put("channel", "official");
			device.put("tel", DeviceInfo.getTel(context));
			device.put("serverid", serverId);
			device.put("device_type", android.os.Build.MODEL);
			device.put("net_server", DeviceInfo.getNetServer(context));
			device.put("screen", DeviceInfo.getScreen(context));
			device.put("imsi", DeviceInfo.getImsi(context));
			device.put("mac", DeviceInfo.getMac(context));
			device.put("sdk", android.os.Build.VERSION.SDK);
		} catch (JSONException e) {
			DebugLog.logException(e);
		}

		return device;
	}

	@Override
	public Object parseResult(int statusCode, JSONObject msg) {
		if (200 == statusCode) {
			DebugLog.logError("AnzhiUserCenter.getInstance().getUserInfo()" + AnzhiUserCenter.getInstance().getUserInfo());
			AnzhiUserCenter.getInstance().getUserInfo().setLoginName(msg.optString("loginName"));
			AnzhiUserCenter.getInstance().getUserInfo().setUserToken(msg.optString("usertoken"));
			AnzhiUserCenter.getInstance().getUserInfo().setTel(msg.optString("telephone"));
			AnzhiUserCenter.getInstance().getUserInfo().setImage(msg.optString("headurl"));
			AnzhiUserCenter.getInstance().getUserInfo().setEmail(msg.optString("email"));
			AnzhiUserCenter.getInstance().getUserInfo().setAzmoney(msg.optInt("anzhicurrency"));
			AnzhiUserCenter.getInstance().getUserInfo().setNickname(msg.optString("nickname"));
			AnzhiUserCenter.getInstance().getUserInfo().setUid(msg.optString("uid"));
			AnzhiUserCenter.getInstance().getUserInfo().setLoginTime(System.currentTimeMillis());
			AnzhiUserCenter.getInstance().setSessionToken(msg.optString("sessiontoken"));
			UserDatabase.getInstance().saveUser(AnzhiUserCenter.getInstance().getUserInfo());
			UserDatabase.getInstance().saveSessionToken(msg.optString("sessiontoken"));
			UserDatabase.getInstance().saveUid(msg.optString("uid"));
		}
		return null;
	}

	@Override
	public String getAction() {
		return "login";
	}
}
