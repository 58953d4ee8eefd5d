/*
 * Asks the server whether the current session has a payment password. It sends the session token
 * and a timestamp, and turns the ispaypwd field of the decoded reply into an Integer.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryPayStatusProtocol extends JsonProtocol {

    public QueryPayStatusProtocol(Context context, CPInfo cpInfo) {
        super(context,cpInfo);
    }

    @Override
    public JSONObject buildParams() {
        try {
            JSONObject params = new JSONObject();
            params.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
            // A fresh timestamp taken after the head was built, so it can differ from the time in
            // the head.
            params.put("time", buildTimestamp());// 时间戳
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
        return "querypaystatus";
    }

    @Override
    public Integer handleResult(int resultCode, JSONObject json) {
        try {
            // getInt throws if ispaypwd is absent or not numeric, and the method then returns
            // null.
            return json.getInt("ispaypwd");
        } catch (JSONException e) {
            Logger.logError("", e);
            return null;
        }
    }

}
