/*
 * Changes the bound phone of the logged-in user by sending the session token, a timestamp, the new
 * number under the key "telphone", both codes and the type. handleResult ignores the response.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换绑定手机接口
 */
public class UpdateBindTelProtocol extends JsonProtocol {

    private String telephone;
    private String code;
    private String validCode;
    private String type;

    public UpdateBindTelProtocol(Context context, CPInfo cpInfo, String telephone, String code, String verifyCode, String type) {
        super(context, cpInfo);
        this.telephone = telephone;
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
            params.put("telphone", telephone);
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
        return "updatebindtel";
    }

    /**
     * Narrows the return type to String; the value is always null.
     */
    @Override
    public String handleResult(int resultCode, JSONObject response) {
        return null;
    }
}
