/*
 * Fetches a random login name. The request carries only a timestamp, but the reply is read as
 * Base64 text rather than encrypted JSON. For that reason sendRequest is overridden, and the
 * decoded name is read back through getData.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.Base64Util;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:随机获取一个账户名
 * 
 * @Package com.priravan.usercenter.sdk.protocol
 */

public class RandomAccountProtocol extends JsonProtocol {
    private String randomLoginName;

    public RandomAccountProtocol(Context context, CPInfo cpInfo) {
        super(context, cpInfo);

    }

    @Override
    public JSONObject buildParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("time", buildTimestamp());// 时间戳
        } catch (JSONException e) {
            Logger.logError("RandomAccountProtocol", e);
        }
        return params;
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    protected int sendRequest(JSONObject paramJson) {
        // Posts to the SDK API URL plus the action, not to the pay URL used by the base class.
        String result = HttpEngine.getInstance(context).executePost(paramJson.toString(),
                cpInfo.getAppKey(), cpInfo.getSecret(),
                new StringBuilder(DeviceUtil.getSdkApiUrl()).append(getAction())
                        .toString());
        // Any non-empty reply counts as success with code 200, whatever its content. An empty
        // reply gives -1 and leaves the stored name as it was.
        if (!TextUtils.isEmpty(result)) {
            randomLoginName=Base64Util.decodeToString(result, "UTF-8");
            return 200;
        }
        return -1;
    }

    @Override
    public String getData() {

        return randomLoginName;
    }

    @Override
    public String getAction() {
        return "randomLoginname";
    }

    @Override
    public String handleResult(int resultCode, JSONObject json) {
        // No JSON is parsed for this request, so there is nothing to convert here.
        return null;
    }

}
