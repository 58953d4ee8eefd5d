/*
 * Changes the bound email of the logged-in user by sending the session token, a timestamp, the new
 * email, both codes and the type. handleResult ignores the response.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换绑定邮箱接口
 */
public class UpdateBindEmailProtocol extends JsonProtocol {

    private String email;
    private String code;
    private String validCode;
    private String type;

    public UpdateBindEmailProtocol(Context context, CPInfo cpInfo, String email, String code, String verifyCode, String type) {
        super(context, cpInfo);
        this.email = email;
        this.code = code;
        this.validCode = verifyCode;
        this.type = type;
    }

    @Override
    public JSONObject buildParams() {
        // A JSONException returns null rather than a partly filled object.
        try {
            JSONObject params = new JSONObject();
            // The session token is read from the singleton when params are built.
            params.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
            params.put("time", buildTimestamp());
            params.put("email", email);
            params.put("code", code);
            params.put("validcode", validCode);
            params.put("type", type);
            return params;
        } catch (JSONException e) {
            Logger.logError("", e);
            return null;
        }
    }
    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    public String getAction() {
        return "updatebindemail";
    }

    /**
     * Narrows the return type to String; the value is always null.
     */
    @Override
    public String handleResult(int resultCode, JSONObject response) {
        return null;
    }
}
