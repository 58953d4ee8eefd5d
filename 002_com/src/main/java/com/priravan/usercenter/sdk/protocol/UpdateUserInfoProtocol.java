/*
 * Updates one field of the logged-in user's profile. The int type and the string param are sent
 * with the session token and a timestamp, and the response is ignored.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户个人信息
 */
public  class UpdateUserInfoProtocol extends JsonProtocol {
    /**
     * Sent as a JSON number.
     */
    private int type;
    private String param;
    public UpdateUserInfoProtocol(Context context, CPInfo cpInfo, int type, String param) {
        super(context, cpInfo);
        this.type = type;
        this.param = param;
    }

    @Override
    public JSONObject buildParams() {
        // Unlike the email and phone protocols, a JSONException here still returns the partly
        // filled object.
        JSONObject params = new JSONObject();
        try {
            params.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
            params.put("type", type);
            params.put("param", param);
            params.put("time", getRequestTime());
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return params;
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    public String getAction() {
        return "updateuserinfo";
    }

    @Override
    public Object handleResult(int resultCode, JSONObject response) {
        return null;
    }
}
