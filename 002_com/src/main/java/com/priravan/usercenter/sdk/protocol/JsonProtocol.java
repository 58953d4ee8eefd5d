/*
 * Base class for SDK requests. execute2 stamps a request time, then wraps a head (app key, SDK
 * version, time) and a body of msg, device and ext sections into one JSON object. It posts this to
 * the SDK API URL with the subclass's action appended. The reply's sc and st become resultCode and
 * status. A non-empty msg is DES-decrypted with the app secret, parsed and passed to handleResult,
 * whose return value getData exposes. Subclasses supply buildParams, buildExtra, getAction and
 * handleResult, and may override buildDevice or sendRequest.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonProtocol<T>
{
	/** 执行事务的环境 */
	public Context context;
	protected JSONObject response;
	/** 错误提示 */
	private String status = "";
	/** 请求返回的错误码 */
	public int resultCode = -1;
	protected AnzhiUserCenter userCenter;
	protected CPInfo cpInfo;
	
	protected UserInfo userInfo;
	private String requestTime;
	private T data;
	
	/**
	 * Chains to the one-argument constructor so userCenter and userInfo are set before cpInfo. An
	 * instance built without cpInfo makes sendRequest return -1 without posting.
	 */
	public JsonProtocol(Context context, CPInfo cpInfo)
	{
		this(context);
		this.context = context;
		this.cpInfo = cpInfo;
	}
	
	public JsonProtocol(Context context)
	{
		this.context = context;
		userCenter = AnzhiUserCenter.getInstance();
		userInfo = userCenter.getUserInfo();
	}
	
	/**
	 * 构建事务的请求参数
	 */
	public abstract JSONObject buildParams();
	public abstract String getAction();
	/**
	 * 发送请求消息到服务端
	 * 
	 * @return 服务端响应的错误码
	 */
	public int execute2()
	{
		JSONObject request = new JSONObject();
		try
		{
			// The time must be set before buildHead and buildPayload, because the head and
			// subclass buildParams methods read it through getRequestTime.
			requestTime = buildTimestamp();
			request.put("head", buildHead());
			request.put("body", buildPayload());
			resultCode = sendRequest(request);
		}
		catch (Exception e)
		{
			// Any exception is logged and swallowed, and the method returns whatever resultCode
			// holds at that point.
			Logger.logError("", e);
		}
		return resultCode;
	}
	
	/**
	 * 发起网络请求
	 */
	protected int sendRequest(JSONObject request) throws JSONException
	{
		if(cpInfo == null)
			return -1;
		String responseMsg = HttpEngine.getInstance(context).executePost(
				request.toString(), 
				cpInfo.getAppKey(), 
				cpInfo.getSecret(), 
				DeviceUtil.getSdkApiUrl() + getAction());
		if (!TextUtils.isEmpty(responseMsg))
		{
			response = new JSONObject(responseMsg);
			// sc becomes resultCode even when msg is empty, and optInt yields 0 when sc is
			// missing.
			resultCode = response.optInt("sc");
			status = response.optString("st");
			String msg = response.optString("msg");
			if (!TextUtils.isEmpty(msg))
			{
				try
				{
					msg = DesCipher.decrypt(msg, cpInfo.getSecret());
					Logger.debug("JsonProtocol", "MSG: " + msg);
					Logger.debug("JsonProtocol", "加密后" + msg);
					if (!TextUtils.isEmpty(msg))
					{
						//获取响应信息JSON数据	
						JSONObject jb = new JSONObject(msg);
						//处理各自的数据	
						data = handleResult(resultCode, jb);
					}
					Logger.debug("JsonProtocol", "mData" + data);
				}
				catch (Exception e)
				{
					// A decryption or parse failure is only logged. data keeps its previous value
					// and the sc code is still returned.
					Logger.logError("", e);
				}
			}
		}
		return resultCode;
	}
	
	/**
	 * 构建payload请求数据信息
	 */
	public JSONObject buildPayload() throws JSONException
	{
		JSONObject payload = new JSONObject();
		JSONObject msg = buildParams();
		// Null sections are replaced with empty objects, so the payload always has msg, device and
		// ext keys.
		payload.put(getMsgKey(), msg != null ? msg : new JSONObject());
		JSONObject device = buildDevice();
		payload.put(getDeviceKey(), device != null ? device : new JSONObject());
		JSONObject ext = buildExtra();
		payload.put(getExtKey(), ext != null ? ext : new JSONObject());
		return payload;
	}
	/**
	 * 生成请求消息头
	 */
	public JSONObject buildHead()
	{
		JSONObject head = new JSONObject();
		try
		{
			head.put("appkey", cpInfo.getAppKey());
			head.put("version", getVersion());
			head.put("sign", ""); //sign签名
			head.put("time", requestTime);
		}
		catch (JSONException e)
		{
			Logger.logError("", e);
			return null;
		}
		return head;
	}
	public abstract JSONObject buildExtra();
	public T getData()
	{
		return data;
	}
	public String getStatusText()
	{
		return status;
	}
	public int getResultCode()
	{
		return resultCode;
	}
	/**
	 * 解析返回内容
	 */
	public abstract T handleResult(int resultCode, JSONObject jb);
	protected String getVersion()
	{
		return DeviceUtil.getSdkVersion();
	}
	/**
	 * 构建事务的设备型号
	 */
	protected JSONObject buildDevice()
	{
		JSONObject device = new JSONObject();
		try
		{
			device.put("deviceid", DeviceUtil.getDeviceId(context));
			device.put("os", "android");
			device.put("osversion", Build.VERSION.RELEASE);
			device.put("nettype", DeviceUtil.getNetworkType(context));
			device.put("appversion", DeviceUtil.getVersionCode(context));
			device.put("channel", "anzhi");
		}
		catch (JSONException e)
		{
			Logger.logError("", e);
		}
		return device;
	}
	public String getRequestTime()
	{
		return requestTime;
	}
	protected String buildTimestamp()
	{
		DateFormat df = new SimpleDateFormat("yyyyMMddHHmmsss");
		Date now = new Date(System.currentTimeMillis());
		return df.format(now);
	}
	
	public String getMsgKey()
	{
		return "msg";
	}
	public String getDeviceKey()
	{
		return "device";
	}
	public String getExtKey()
	{
		return "ext";
	}
}
