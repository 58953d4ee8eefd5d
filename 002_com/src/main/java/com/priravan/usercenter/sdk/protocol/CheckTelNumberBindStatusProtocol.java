/*
 * Builds the "checktelbind" request, which asks whether a phone number is bound to a login name,
 * on top of JsonProtocol. The params carry the login name and phone number, and the device section
 * carries only the device id. The base class sends the request and passes the result code and JSON
 * to handleResult. handleResult returns the raw JSON on code 200 and null otherwise.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckTelNumberBindStatusProtocol extends JsonProtocol<Object> {

    private static final String URL_TOKEN = "checktelbind";
    private static final String LOGINNAME = "loginName";
    private static final String TELPHONE = "telphone";

    private String mLoginName = null;
    private String mTelNumber = null;

    /**
     * Stores both values unchanged, so buildParams sends exactly what the caller passed, including
     * null.
     */
    public CheckTelNumberBindStatusProtocol(Context context, CPInfo cpinfo, String loginName, String TelNumber) {
        super(context, cpinfo);
        mLoginName = loginName;
        mTelNumber = TelNumber;

    }

    @Override
    public JSONObject buildParams() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(LOGINNAME, mLoginName);
            obj.put(TELPHONE, mTelNumber);
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return obj;
    }

    @Override
    public String getAction() {
        return URL_TOKEN;
    }

    @Override
    protected JSONObject buildDevice() {
        // Replaces any broader device section with a single deviceid entry taken from the
        // inherited context.
        JSONObject obj = new JSONObject();
        try {
            obj.put("deviceid", DeviceUtil.getDeviceId(context));
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return obj;
    }

    @Override
    public Object handleResult(int resultCode, JSONObject json) {

        // Callers get the whole JSON object on 200, so they must read the bind status fields
        // themselves. Any other code gives null, with no error detail.
        if (200 == resultCode) {

            Logger.error("", "MSG: " + json.toString()+"zzcc");
			return json;
        } else {
            return null;
        }
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

}
