/*
 * Asks the URL from DeviceUtil.getBiUrl() for the current gift-bag count since a given timestamp.
 * Unlike the other requests it skips the head/body envelope. execute2 sends the flat parameter
 * object as is, sendRequest reads GIFT_NUM from the plain JSON reply, and getData returns that
 * value.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshGiftbagNumProtocol extends JsonProtocol {
    private String lastTimeStamp;
    private String giftNum;

    public RefreshGiftbagNumProtocol(Context context, String lastTimeStamp) {
        super(context);
        this.lastTimeStamp = lastTimeStamp;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("KEY", "G_FLUSH_GIFT");
            params.put("LAST_TIME_STAMP", lastTimeStamp);
            params.put("SID", AnzhiUserCenter.getInstance().getSessionToken());
            params.put("UID", AnzhiUserCenter.getInstance().getUserInfo().getUid());
            params.put("PKG", context.getPackageName());
            params.put("VR",1);
        } catch (JSONException e) {
            Logger.logError("RefreshGiftbagNumProtocol", e);
        }

        return params;
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    public String getAction() {
        // sendRequest takes its URL from DeviceUtil.getBiUrl(), so no action path is needed.
        return null;
    }

    @Override
    public int execute2() {
        try {
            resultCode = sendRequest(buildParams());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }

    @Override
    protected int sendRequest(JSONObject paramJson) throws JSONException {
        Logger.error("RefreshGiftbagNumProtocol", paramJson.toString());
        String rseponseStr = HttpEngine.getInstance(context).executePost(paramJson.toString(),
                DeviceUtil.getBiUrl());
        if (!TextUtils.isEmpty(rseponseStr)) {
            response = new JSONObject(rseponseStr);
            // getString also accepts a numeric GIFT_NUM and returns it as text.
            giftNum = response.getString("GIFT_NUM");
            Logger.error("RefreshGiftbagNumProtocol", "num: " + giftNum);
            return 200;
        }
        return -1;
    }

    @Override
    public String getData() {
        // Null until a call has succeeded.
        return giftNum;
    }

    @Override
    public Object handleResult(int resultCode, JSONObject json) {
        return null;
    }

}
