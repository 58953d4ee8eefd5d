/*
 * Registers a new account. buildParams sends the credentials, phone, both codes and the
 * singleton's server id, and buildDevice adds device and network details. handleResult copies the
 * returned profile into the inherited userInfo and sets the session token on the inherited
 * userCenter. It then saves the user, the session token and the uid to the local database, in that
 * order, whatever resultCode is.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.os.Build;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册流程
 * 参数: loginName,type,password,telephone,verify code
 */
public class RegisterProtocol extends JsonProtocol {
    private String password;
    private String type;
    private String loginName;
    private String telephone;
    private String validCode;
    private String code;
    /**
     * The phone number goes out under the key "telphone", and validCode and code are sent as
     * separate fields.
     */
    public RegisterProtocol(Context context, CPInfo cpInfo, String password, String type, String loginName, String telephone, String validCode,
    		String code) {
        super(context, cpInfo);
        
        this.password = password;
        this.type = type;
        this.loginName = loginName;
        this.telephone = telephone;
        this.validCode = validCode;
        this.code = code;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            // Uses the inherited buildTimestamp, where several other protocols here call
            // getRequestTime.
            params.put("time", buildTimestamp());
            params.put("password", password);
            params.put("type", type);
            params.put("loginName", loginName);
            params.put("telphone", telephone);
            params.put("validcode", validCode);
            params.put("code", code);
            // The server id is read when params are built, not at construction, so it reflects the
            // singleton at that moment.
            params.put("serverid", AnzhiUserCenter.getInstance().getServerId());
           
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return params;
    }
    @Override
    protected JSONObject buildDevice(){
    	 JSONObject device = new JSONObject();
         try {
             device.put("deviceid", DeviceUtil.getDeviceId(context));
             device.put("os", "android");
             device.put("osversion", Build.VERSION.RELEASE);
             device.put("nettype", DeviceUtil.getNetworkType(context));
             device.put("appversion", DeviceUtil.getVersionCode(context));
             device.put("channel", "anzhi");
             device.put("tel", DeviceUtil.getDeviceInfoId(context));
             device.put("serverid", AnzhiUserCenter.getInstance().getServerId());
             device.put("device_type", Build.MODEL);
             device.put("net_server",DeviceUtil.getOperatorType(context));
             device.put("screen", DeviceUtil.getScreenResolution(context));
             device.put("imsi", DeviceUtil.getSubscriberId(context));
             device.put("mac",DeviceUtil.getMacAddress(context));
             device.put("sdk",Build.VERSION.SDK);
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
    public Object handleResult(int resultCode, JSONObject response) {
        try {
            UserDatabase db = UserDatabase.getInstance(context);
            
            // optString fills missing keys with "" and optInt with 0, so a sparse response still
            // overwrites every one of these fields.
            userInfo.setLoginName(response.optString("loginName"));
            userInfo.setUserToken(response.optString("usertoken"));
            userInfo.setTel(response.optString("telphone"));
            userInfo.setUid(response.optString("uid"));
            userInfo.setEmail(response.optString("email"));
            userInfo.setAzmoney(response.optInt("azmoney"));
            // The in-memory token is set before anything is saved, so it stays set even if the
            // getString calls below throw.
            userCenter.setSessionToken(response.optString("sessiontoken"));
            db.saveUser(userInfo);
            
            // getString, unlike optString above, throws JSONException on a missing key; in that
            // case the user row is already saved but the token or uid is not.
            db.saveSessionToken(response.getString("sessiontoken"));
            db.saveUid(response.getString("uid"));
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return null;
    }

    @Override
    public String getAction() {
        return "register";
    }
}
