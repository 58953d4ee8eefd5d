/*
 * Enables or changes the payment password. It sends the session token, the pay password, the phone
 * under "telphone", both codes, the isPayPwd flag and a timestamp. The response is ignored and
 * handleResult returns null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启用与修改支付密码
 */
public class UpdatePayStatusProtocol extends JsonProtocol {
    /**
     * 支付密码
     */
    private String payPassword;
    private String code;
    /**
     * 手机
     */
    private String telephone;
    /**
     * 验证码
     */
    private String validCode;
    /**
     * 是否设置了支付密码
     */
    private int isPayPwd;

    /**
     * The arguments are payPassword, code, telephone, validCode and then the int flag; swapping
     * the string arguments goes unnoticed by the compiler.
     */
    public UpdatePayStatusProtocol(Context context, CPInfo cpInfo,String payPassword,
                                   String code, String telephone, String validCode,int isPayPwd) {
        super(context, cpInfo);
        this.payPassword = payPassword;
        this.code = code;
        this.telephone = telephone;
        this.validCode = validCode;
        this.isPayPwd = isPayPwd;
    }

    @Override
    public JSONObject buildParams() {
        // A JSONException returns null rather than a partly filled object.
        try {
            JSONObject params = new JSONObject();
            params.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
            params.put("paypwd", payPassword);
            params.put("code", code);
            params.put("telphone", telephone);
            params.put("validcode", validCode);
            // Sent as a JSON number, not a string.
            params.put("ispaypwd", isPayPwd);
            params.put("time", buildTimestamp());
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
        return "updatepaystatus";
    }

    @Override
    public Object handleResult(int resultCode, JSONObject response) {
        return null;
    }
}
