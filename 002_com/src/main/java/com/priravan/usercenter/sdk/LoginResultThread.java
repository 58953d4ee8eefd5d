/*
 * Completes an official-account login on its own thread. It passes the session id to
 * buildPostLoginUrl, parses the returned string as JSON and, depending on its code, persists the
 * login, reports to the callback and closes the login activities.
 */
package com.priravan.usercenter.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import com.priravan.usercenter.sdk.util.Logger;

/**
 * 对登录服务器返回结果的处理
 */
class LoginResultThread extends Thread {
    final BaseOfficialLoginActivity activity;
    private final JSONObject json;
    LoginResultThread(BaseOfficialLoginActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        // optString yields an empty string when "sid" is absent, and that empty value is still
        // passed on.
        String sid = json.optString("sid");
        String strResult = activity.userCenter.buildPostLoginUrl(activity, sid);
        Logger.error("BaseOfficialLoginActivity", "result============"
                + strResult);
        try {
            JSONObject result = new JSONObject(strResult);
            String desc = result.optString("code_desc");
            String code = result.optString("code");
            // A missing code also reads as "" and takes the failure branch, which reports the
            // reply but keeps the activities open.
            if ("200".equals(code)) {
                // Both preference writes use commit, so they are written before the callback hears
                // of the success.
                activity.lastLoginPrefs.edit()
                        .putBoolean("lastlogin", true).commit();
                activity.officeAccountPrefs.edit().putString("sid", sid)
                        .commit();
                activity.officialCallback.onOfficialLoginResult(strResult);
                activity.accountName = result.optString("uid");
                activity.sendMessage(1);
               BaseOfficialLoginActivity.finishAll();
            } else {
                activity.officialCallback.onOfficialLoginResult(strResult);
            }
        } catch (JSONException e) {
            Logger.logError("BaseOfficialLoginActivity", e);
            e.printStackTrace();
            activity.officialCallback.onOfficialLoginResult(strResult);
            BaseOfficialLoginActivity.finishAll();
        }
    }
}
