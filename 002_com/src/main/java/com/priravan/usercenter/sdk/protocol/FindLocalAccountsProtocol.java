/*
 * Asks the server for the account names tied to this device and collects them in the list that
 * getData returns. sendRequest posts the params to the SDK API URL followed by the action name. It
 * decrypts the response's data field with the app secret and parses it as a JSON array of objects,
 * each with an account field. buildDevice adds the server id given to the constructor;
 * buildParams, buildExtra and handleResult all return null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindLocalAccountsProtocol  extends JsonProtocol{
	/**
	 * Filled only by sendRequest; a second call on the same instance appends again, so names can
	 * repeat.
	 */
	private List accounts=new ArrayList();
	private String serverId;
	public FindLocalAccountsProtocol(Context context, CPInfo cpInfo,String serverId) {
		super(context, cpInfo);
		this.serverId=serverId;
	}

	@Override
	public JSONObject buildParams() {
		return null;
	}

	@Override
	protected JSONObject buildDevice(){
    	 JSONObject device = new JSONObject();
         try {
             device.put("deviceid", DeviceUtil.getDeviceId(context));
             device.put("os", "android");
             device.put("os_ver", Build.VERSION.RELEASE);
             device.put("net_type", DeviceUtil.getNetworkType(context));
             device.put("appversion", DeviceUtil.getVersionCode(context));
             device.put("channel", "anzhi");
             device.put("tel", DeviceUtil.getDeviceInfoId(context));
             device.put("imsi", DeviceUtil.getSubscriberId(context));
             device.put("mac",DeviceUtil.getMacAddress(context));
             // A null serverId makes put drop the key.
             device.put("serverid", serverId);
             device.put("device_type", Build.MODEL);
             device.put("net_server",DeviceUtil.getOperatorType(context));
             device.put("sdk",Build.VERSION.SDK);
             device.put("screen", DeviceUtil.getScreenResolution(context));
             device.put("ip", DeviceUtil.getWifiIp(context));
         } catch (JSONException e) {
             Logger.logError("", e);
         }
         return device;
    }
   
    @Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "findLocalAccounts";
	}

	@Override
	public Object handleResult(int resultCode, JSONObject response) {
		return null;
	}
	@Override
    protected int sendRequest(JSONObject param) throws JSONException {
        // Without app info there is no key or secret to post or decrypt with, so this returns -1
        // before any network call.
        if (cpInfo == null) return -1;
        String rawResponse =HttpEngine.getInstance(context).executePost(param.toString(), cpInfo.getAppKey(),
                cpInfo.getSecret(),  DeviceUtil.getSdkApiUrl()+getAction());
        // A null or empty body gives -1; a non-empty body that is not valid JSON throws
        // JSONException to the caller.
        if (!TextUtils.isEmpty(rawResponse)) {
            response = new JSONObject(rawResponse);
            String data=DesCipher.decrypt(response.optString("data"), cpInfo.getSecret());
            Logger.error("", "DATA: " + data+"zzcc");
            // An empty decrypted payload still returns 200, with the list left as it was.
            if (!TextUtils.isEmpty(data)) {
	            JSONArray array = new JSONArray(data);
	            JSONObject accountJson=null;
	            if(array==null||array.length()==0){
	            	return 200;
	            }
	            // For data [{"account":"a"},{"account":"b"}] the list becomes ["a","b"]; an object
	            // without account adds "" because optString defaults to an empty string.
	            for(int i=0;i<array.length();i++) {
	            	accountJson=array.getJSONObject(i);
	                Logger.error("", accountJson.optString("account")+"--------------");
	                accounts.add(accountJson.optString("account"));
	            }
            }
        }else{
            return -1;
        }
        return 200;
    }

	@Override
	public Object getData(){
		// Returns the live list, not a copy.
		return accounts;
	}
}
