package com.priravan.usercenter.sdk.request;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.db.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.DebugLog;
import com.priravan.usercenter.sdk.util.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRequest extends BaseRequest {

	private String password;
	private String type;
	private String loginName;
	private String telphone;
	private String validCode;
	private String code;

	public RegisterRequest(Context context, CPInfo info, String password, String type, String loginName,
			String telphone,
			String validCode, String code) {
		super(context, info);
		this.password = password;
		this.type = type;
		this.loginName = loginName;
		this.telphone = telphone;
		this.validCode = validCode;
		this.code = code;
	}

	@Override
	public JSONObject buildMsg() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("time", createTimestamp());
			msg.put("password", password);
			msg.put("type", type);
			msg.put("loginName", loginName);
			msg.put("telphone", telphone);
			msg.put("validcode", validCode);
			msg.put("code", code);
			msg.put("serverid", AnzhiUserCenter.getInstance().getServerId());
		} catch (JSONException e) {
			DebugLog.logException(e);
		}
		return msg;
	}

	@Override
	protected JSONObject buildDeviceInfo() {
		JSONObject device = new JSONObject();

		try {
			device.put("deviceid", DeviceInfo.getDeviceId(context));
			device.put("os", "android");
			device.put("osversion", android.os.Build.VERSION.RELEASE);
			device.put("nettype", DeviceInfo.getNetType(context));
			device.put("appversion", DeviceInfo.getAppVersion(context));
			device.put("channel", "official");
			device.put("tel", DeviceInfo.getTel(context));
			device.put("serverid", AnzhiUserCenter.getInstance().getServerId());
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
	public JSONObject buildExt() {
		return null;
	}

	@Override
	public Object parseResult(int statusCode, JSONObject msg) {
		try {
			AnzhiUserCenter.getInstance().getUserInfo().setLoginName(msg.getString("loginName"));
			AnzhiUserCenter.getInstance().getUserInfo().setUid(msg.getString("uid"));
			AnzhiUserCenter.getInstance().getUserInfo().setUserToken(msg.getString("usertoken"));
			AnzhiUserCenter.getInstance().getUserInfo().setTel(msg.getString("telphone"));
			AnzhiUserCenter.getInstance().getUserInfo().setEmail(msg.getString("email"));
			AnzhiUserCenter.getInstance().getUserInfo().setAzmoney(msg.getInt("azmoney"));
			AnzhiUserCenter.getInstance().setSessionToken(msg.getString("sessiontoken"));
			UserDatabase.getInstance().saveUser(AnzhiUserCenter.getInstance().getUserInfo());
			UserDatabase.getInstance().saveSessionToken(msg.getString("sessiontoken"));
			UserDatabase.getInstance().saveUid(msg.getString("uid"));
		} catch (JSONException e) {
			DebugLog.logException(e);
		}
		return null;
	}

	@Override
	public String getAction() {
		return "register";
	}

}
