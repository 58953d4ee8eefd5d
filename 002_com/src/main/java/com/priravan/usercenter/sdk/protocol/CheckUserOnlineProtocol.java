/*
 * Calls the "validatelogin" action with the current session token and a full device profile. On a
 * 200 reply it refreshes login state in three places: the session token on the shared user center,
 * the token, login name and uid on the inherited userInfo, and the stored token and uid in
 * UserDatabase. It returns null in every case, so callers see the outcome only through that shared
 * state.
 */
package com.priravan.usercenter.sdk.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  检测用户在线状态。
 *  如果是在线状态，此接口更新用户密钥。
 */
public class CheckUserOnlineProtocol extends JsonProtocol {

    public CheckUserOnlineProtocol(Context context, CPInfo cpInfo) {
        super(context, cpInfo);
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("time", getRequestTime());
            // This is the token that the 200 branch of handleResult later replaces with the
            // server's value.
            params.put("sessiontoken", userCenter.getSessionToken());
        } catch (JSONException e) {
            Logger.logError("CheckUserOnlineProtocol", e);
        };
        return params;
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    public String getAction() {
        return "validatelogin";
    }
    
    /**
     * The NewApi suppression hides lint warnings about platform calls above the minimum API level
     * inside this method.
     */
    @SuppressLint("NewApi")
	@Override
    protected JSONObject buildDevice() {
        // Each value comes from Build or DeviceUtil; a JSON error stops filling at that key, but
        // the partial object is still returned.
        JSONObject device = new JSONObject();
		try {
			device.put("deviceid", DeviceUtil.getDeviceId(context));
			device.put("os", "android");
			device.put("os_ver", Build.VERSION.RELEASE);
			device.put("net_type", DeviceUtil.getNetworkType(context));
			device.put("appversion", DeviceUtil.getVersionCode(context));
			device.put("channel", "anzhi");
			device.put("tel", DeviceUtil.getDeviceInfoId(context));
			device.put("device_type", Build.MODEL);
			device.put("net_server", DeviceUtil.getOperatorType(context));
			device.put("screen", DeviceUtil.getScreenResolution(context));
			device.put("imsi", DeviceUtil.getSubscriberId(context));
			device.put("mac", DeviceUtil.getMacAddress(context));
			device.put("sdk", Build.VERSION.SDK_INT);
			device.put("ABI", DeviceUtil.getCpuAbiFlags());
			device.put("DI", DeviceUtil.getDeviceInfo(context));
			device.put("ICCID", DeviceUtil.getSimSerialNumber(context));
		} catch (JSONException e) {
			Logger.logError("CheckUserOnlineProtocol", e);
		}
        return device;
    }

    @Override
    public Object handleResult(int resultCode, JSONObject data) {
    	// The code is logged for every response, before the success check.
    	Logger.error("CheckUserOnlineProtocol", "response====>" + resultCode);
        if (resultCode == 200) {
            // The new session token goes onto the singleton before the user fields and database
            // are updated.
            userCenter.setSessionToken(data.optString("sessiontoken"));
            String userToken = data.optString("usertoken");
            String currUserLoginName = data.optString("loginName");
            userInfo.setUserToken(userToken);
            userInfo.setLoginName(currUserLoginName);
            userInfo.setUid(data.optString("uid"));
            // The token is keyed by the login name taken from the reply, not by one held earlier,
            // and the uid is saved in a separate call.
            UserDatabase.getInstance(context).updateUserToken(currUserLoginName,
                    userToken);
            UserDatabase.getInstance(context).saveUid(data.optString("uid"));
        }
        return null;
    }
}
