/*
 * Resets the password of a user who is not logged in, sending the phone as loginName together with
 * the new password. When the inherited send returns 200, it schedules ClearFakePasswordTask on the
 * cached thread pool to clear that user's stored session token.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ThreadPools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在未登录状态下重置密码
 */
public class ResetPwdNotLoginProtocol extends JsonProtocol {
    private String password;
    /**
     * Package-visible so ClearFakePasswordTask can read it.
     */
    String loginName;

    public ResetPwdNotLoginProtocol(Context context, CPInfo cpInfo, String password, String phone) {
        super(context, cpInfo);
        this.password = password;
        this.loginName = phone;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("loginName", loginName);
            params.put("newpwd", password);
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
        return "resetpwdnotlogin";
    }

    @Override
    public Object handleResult(int resultCode, JSONObject response) {
        return null;
    }

    @Override
    protected int sendRequest(JSONObject param) throws JSONException {
        // Only a 200 code schedules the cleanup; because it runs on another thread, this method
        // may return before the token is cleared.
        int code = super.sendRequest(param);
        if (code == 200){
            // 清除该用户的临时密码
            ThreadPools.getCachedPool().execute(new ClearFakePasswordTask(this));
        }
        return code;
    }
}
