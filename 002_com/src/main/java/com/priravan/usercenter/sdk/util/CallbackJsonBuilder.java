/*
 * Builds the JSON strings passed to the host's callback for login, payment and logout results.
 * Each builder writes a callback_key naming the event, ver "1.0" and its own fields. A
 * JSONException is logged, and the text built so far is still returned.
 */
package com.priravan.usercenter.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 构造回调对象的json
 * 
 * @Package com.priravan.usercenter.sdk.util
 */

public class CallbackJsonBuilder {

    /**
     * 登录回调使用
     * 
     * @param resultCode
     * @param msg
     * @param loginName
     * @param nickName
     * @param sid
     * @param uid
     * @return
     */
    public static String buildLoginResult(int resultCode, String msg, String loginName,
            String nickName, String sid, String uid) {
        // A null argument removes its key instead of writing a JSON null, so a null nickName
        // yields no nick_name field.
        JSONObject json = new JSONObject();
        try {
            json.put("callback_key", "key_login");
            json.put("ver", "1.0");
            // code is written as a number here, while buildPayResult writes its code as a string.
            json.put("code", resultCode);
            json.put("code_desc", msg);
            json.put("login_name", loginName);
            json.put("nick_name", nickName);
            json.put("sid", sid);
            json.put("uid", uid);
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return json.toString();
    }

    /**
     * Same login event as buildLoginResult but without nick_name. For example (0, "ok", "s", "u",
     * "n") gives key_login with code 0, sid s, uid u and login_name n.
     */
    public static String buildLoginResultWithUid(int resultCode, String msg, String sid,
            String uid, String loginName) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("callback_key", "key_login");
            json.put("ver", "1.0");
            json.put("code", resultCode);
            json.put("code_desc", msg);
            json.put("sid", sid);
            json.put("login_name", loginName);
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return json.toString();
    }

    /**
     * 支付回调使用
     * 
     * @param payType
     * @param orderId
     * @param price
     * @param code
     * @param desc
     * @param time
     * @return
     */
    public static String buildPayResult(String payType, String orderId, String price, String code,
            String desc, String time) {
        JSONObject json = new JSONObject();
        try {
            json.put("callback_key", "key_pay");
            json.put("ver", "1.0");
            json.put("pay_type", payType);
            json.put("order_id", orderId);
            json.put("price", price);
            json.put("code", code);
            json.put("desc", desc);
            json.put("time", time);
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return json.toString();
    }

    /**
     * Carries only callback_key key_logout and ver 1.0.
     */
    public static String buildLogoutResult() {
        JSONObject json = new JSONObject();
        try {
            json.put("callback_key", "key_logout");
            json.put("ver", "1.0");
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return json.toString();
    }
}
