package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.LogUtils;
import com.priravan.usercenter.sdk.util.SysUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckTelNumberBindStatusProtocol extends JsonProtocol<Object> {

    private static final String URL_TOKEN = "checktelbind";
    private static final String LOGINNAME = "loginName";
    private static final String TELPHONE = "telphone";

    private String mLoginName = null;
    private String mTelNumber = null;

    public CheckTelNumberBindStatusProtocol(Context context, CPInfo cpinfo, String loginName, String TelNumber) {
        super(context, cpinfo);
        mLoginName = loginName;
        mTelNumber = TelNumber;

    }

    @Override
    public JSONObject getMsgJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(LOGINNAME, mLoginName);
            obj.put(TELPHONE, mTelNumber);
        } catch (JSONException e) {
            LogUtils.e("", e);
        }
        return obj;
    }

    @Override
    public String getURL() {
        return URL_TOKEN;
    }

    @Override
    protected JSONObject getDeviceJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("deviceid", SysUtils.getIMEI(mContext));
        } catch (JSONException e) {
            LogUtils.e("", e);
        }
        return obj;
    }

    @Override
    public Object onResponse(int resultCode, JSONObject json) {

        if (200 == resultCode) {

            LogUtils.e("", "MSG: " + json.toString()+"zzcc");
			return json;
        } else {
            return null;
        }
    }

    @Override
    public JSONObject getExtJson() {
        return null;
    }

}
