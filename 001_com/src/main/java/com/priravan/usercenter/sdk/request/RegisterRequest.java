/*
 * Registers an account from a password, type, login name, phone and verification codes, and tags
 * both msg and the device block with the singleton's server id. After the reply is decrypted,
 * parseResult() copies the new identity onto the shared user info and replaces the session token.
 * It then persists the user, token and uid to UserDatabase, as LoginRequest does on login.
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
			// Uses a fresh timestamp, which can differ from the head's time.
			msg.put("time", createTimestamp());
			msg.put("password", password);
			msg.put("type", type);
			msg.put("loginName", loginName);
			msg.put("telphone", telphone);
			msg.put("validcode", validCode);
			msg.put("code", code);
			// The server id comes from the singleton at build time, not from a constructor
			// argument.
			msg.put("serverid", AnzhiUserCenter.getInstance().getServerId());
		} catch (JSONException e) {
			Logger.logError("RegisterRequest", e);
		}
		return msg;
	}

	/**
	 * Uses osversion and nettype where LoginRequest uses os_ver and net_type; the other keys
	 * match.
	 */
	@Override
	protected JSONObject buildDeviceInfo() {
		JSONObject device = new JSONObject();

		try {
			device.put("deviceid", DeviceUtil.getDeviceId(context));
			device.put("os", "android");
			device.put("osversion", android.os.Build.VERSION.RELEASE);
			device.put("nettype", DeviceUtil.getNetworkType(context));
			device.put("appversion", DeviceUtil.getVersionCode(context));
			device.put("channel", "official");
			device.put("tel", DeviceUtil.getDeviceInfoId(context));
			device.put("serverid", AnzhiUserCenter.getInstance().getServerId());
			device.put("device_type", android.os.Build.MODEL);
			device.put("net_server", DeviceUtil.getOperatorType(context));
			device.put("screen", DeviceUtil.getScreenResolution(context));
			device.put("imsi", DeviceUtil.getSubscriberId(context));
			device.put("mac", DeviceUtil.getMacAddress(context));
			device.put("sdk", android.os.Build.VERSION.SDK);
		} catch (JSONException e) {
			Logger.logError("RegisterRequest", e);
		}

		return device;
	}

	@Override
	public JSONObject buildExt() {
		return null;
	}

	@Override
	public Object parseResult(int statusCode, JSONObject msg) {
		// Runs for any status that delivered a payload. getString throws on the first missing key,
		// so the setters before it still apply and the later steps, including the database writes,
		// are skipped. For example, a reply without email keeps the new name, uid, token and phone
		// but saves nothing.
		try {
			AnzhiUserCenter.getInstance().getUserInfo().setLoginName(msg.getString("loginName"));
			AnzhiUserCenter.getInstance().getUserInfo().setUid(msg.getString("uid"));
			AnzhiUserCenter.getInstance().getUserInfo().setUserToken(msg.getString("usertoken"));
			AnzhiUserCenter.getInstance().getUserInfo().setTel(msg.getString("telphone"));
			AnzhiUserCenter.getInstance().getUserInfo().setEmail(msg.getString("email"));
			// azmoney must be numeric; otherwise getInt throws and the remaining steps are
			// skipped.
			AnzhiUserCenter.getInstance().getUserInfo().setAzmoney(msg.getInt("azmoney"));
			AnzhiUserCenter.getInstance().setSessionToken(msg.getString("sessiontoken"));
			// Persisting happens last, after the session token is set.
			UserDatabase.getInstance(context).saveUser(AnzhiUserCenter.getInstance().getUserInfo());
			UserDatabase.getInstance(context).saveSessionToken(msg.getString("sessiontoken"));
			UserDatabase.getInstance(context).saveUid(msg.getString("uid"));
		} catch (JSONException e) {
			Logger.logError("RegisterRequest", e);
		}
		return null;
	}

	@Override
	public String getAction() {
		return "register";
	}

}
