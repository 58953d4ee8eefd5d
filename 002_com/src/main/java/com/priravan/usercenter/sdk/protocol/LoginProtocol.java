/*
 * Logs a user in through the "login" action. buildParams sends the request time, password, login
 * name and server ID, and an extended buildDevice adds hardware, SIM and network identifiers to
 * the device section. On a 200 reply, handleResult fills UserInfo from the decrypted response. It
 * then saves the user, session token and uid through UserDatabase and passes the session token to
 * the user-center singleton.
 */
package com.priravan.usercenter.sdk.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginProtocol extends JsonProtocol
{
	
	/** 登录名称 */
	private String loginName;
	/** 登录密码 */
	private String password;
	private String serverId;
	
	public LoginProtocol(Context context, CPInfo cpInfo, String loginName,
			String password, String serverId)
	{
		super(context, cpInfo);
		this.loginName = loginName;
		this.password = password;
		this.serverId = serverId;
	}
	
	/**
	 * Leaves loginName, password and serverId null. JSONObject.put with a null value removes the
	 * key, so a request from this instance omits those fields.
	 */
	public LoginProtocol(Context context, CPInfo cpInfo)
	{
		super(context, cpInfo);
	}

	@Override
	public JSONObject buildParams()
	{
		JSONObject params = new JSONObject();
		try
		{
			// The request time is set by execute2 just before this runs. Called outside execute2,
			// the value is null and the time key is left out.
			params.put("time", getRequestTime());
			params.put("password", password);
			params.put("loginName", loginName);
			params.put("serverid", serverId);
		}
		catch (JSONException e)
		{
			Logger.logError("LoginProtocol", e);
		}
		return params;
	}

	@Override
	public String getAction()
	{
		return "login";
	}

	@Override
	public Object handleResult(int resultCode, JSONObject jb)
	{
		Logger.debug("LoginProtocol", "response=====>" + jb);
		// Only a 200 code changes state. userInfo is the object the singleton held when this
		// protocol was constructed, so the fields are written into that instance. The login time
		// is taken from the local clock, not from the reply.
		if (200 == resultCode)
		{
			userInfo.setLoginName(jb.optString("loginName"));
			userInfo.setUserToken(jb.optString("usertoken"));
			userInfo.setTel(jb.optString("telephone"));
			userInfo.setImage(jb.optString("headurl"));
			userInfo.setEmail(jb.optString("email"));
			userInfo.setAzmoney(jb.optInt("anzhicurrency"));
			userInfo.setNickname(jb.optString("nickname"));
			userInfo.setUid(jb.optString("uid"));
			userInfo.setLoginTime(System.currentTimeMillis());
			// The user record is saved before the token and uid, and the in-memory session token
			// on the singleton is set last.
			UserDatabase database = UserDatabase.getInstance(context);
			database.saveUser(userInfo);
			database.saveSessionToken(jb.optString("sessiontoken"));
			database.saveUid(jb.optString("uid"));
			userCenter.setSessionToken(jb.optString("sessiontoken"));
		}
		
		return null;
	}

	@Override
	public JSONObject buildExtra()
	{
		return null;
	}
	
	@Override
	@SuppressLint("NewApi")
	protected JSONObject buildDevice()
	{
		JSONObject device = new JSONObject();
		try
		{
			device.put("deviceid", DeviceUtil.getDeviceId(context));//设备ID
			device.put("os", "android");//操作系统
			device.put("os_ver", Build.VERSION.RELEASE);//系统版本号
			device.put("net_type", DeviceUtil.getNetworkType(context));//网络类型
			device.put("appversion", DeviceUtil.getVersionCode(context));//客户端版本号
			device.put("channel", "anzhi");//渠道ID
			device.put("tel", DeviceUtil.getDeviceInfoId(context));//手机号码
			device.put("serverid", serverId);//服务器ID
			device.put("device_type", Build.MODEL);//设备型号
			device.put("net_server", DeviceUtil.getOperatorType(context));//网络运营商
			device.put("screen", DeviceUtil.getScreenResolution(context));//屏幕分辨率
			device.put("imsi", DeviceUtil.getSubscriberId(context));//IMSI
			device.put("mac", DeviceUtil.getMacAddress(context));//Mac地址
			device.put("sdk", Build.VERSION.SDK_INT);//SDK版本号
			device.put("ABI", DeviceUtil.getCpuAbiFlags());//cpu多版本
			device.put("DI", DeviceUtil.getDeviceInfo(context));//device info
			device.put("ICCID", DeviceUtil.getSimSerialNumber(context));//sim卡串号
		}
		catch (JSONException e)
		{
			Logger.logError("LoginProtocol", e);
		}
		return device;
	}
}
