/*
 * Reloads the logged-in user's profile by sending the session token with the request time. On
 * result 200 it copies the reply's fields into the current user held by the SDK singleton instead
 * of returning them.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshUserInfoProtocol extends JsonProtocol {

    public RefreshUserInfoProtocol(Context context, CPInfo cpInfo) {
        super(context, cpInfo);
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            // Reads the timestamp that execute2 set just before building the body, so this time
            // matches the head time.
            params.put("time", getRequestTime());
            params.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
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
        return "refreshuserinfo";
    }

    @Override
    public Object handleResult(int resultCode, JSONObject json) {
        // Any other result code leaves the stored user untouched.
        if (200 == resultCode) {
            new UserInfo();
            // Missing string fields become empty strings and a missing azmoney becomes 0, so a
            // partial reply blanks those fields. headurl feeds the image and telphone the phone
            // number.
            AnzhiUserCenter.getInstance().getUserInfo().setLoginName(json.optString("loginName"));
            AnzhiUserCenter.getInstance().getUserInfo().setNickname(json.optString("nickname"));
            AnzhiUserCenter.getInstance().getUserInfo().setAzmoney(json.optInt("azmoney"));
            AnzhiUserCenter.getInstance().getUserInfo().setEmail(json.optString("email"));
            AnzhiUserCenter.getInstance().getUserInfo().setImage(json.optString("headurl"));
            AnzhiUserCenter.getInstance().getUserInfo().setPoints(json.optString("points"));
            AnzhiUserCenter.getInstance().getUserInfo().setHonor(json.optString("honor"));
            AnzhiUserCenter.getInstance().getUserInfo().setLevel(json.optString("level"));
            AnzhiUserCenter.getInstance().getUserInfo().setTel(json.optString("telphone"));
        }

        return null;
    }
}
