package com.priravan.usercenter.sdk.protocol;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 协议基类
 * 
 * @Package com.priravan.usercenter.sdk.protocol
 */

public abstract class BaseProtocol {

    /** 上下文 */
    public Context context3;

    /** CP信息 */
    CPInfo cpInfo2;

    /** 网络访问的结果码 */
    protected int resultCode2 = -1;

    /** 服务器返回码 */
    private String status2 = "";// 对应st

    /** 数据 */
    protected JSONObject response2;

    /** 解析后的数据 */
    private Object data2;

    private String timestamp;

    public BaseProtocol(Context context, CPInfo cpInfo) {
        this.context3 = context;
        this.cpInfo2 = cpInfo;
        new CPInfo().getAppKey();
    }

    public String buildDevice() {

        return timestamp;
    }

    public int execute2() {
        JSONObject request = new JSONObject();
        try {
            timestamp = this.getMsgKey();
            request.put("head", getResultCode());
            request.put("body", this.buildBody());

            resultCode2 = sendRequest(request);
        } catch (Exception e) {
            Logger.logError("", e);
        }

        return resultCode2;

    }

    /**
     * 描述 : 具体的请求 的方法
     * 
     * @param paramJson
     * @return
     * @throws JSONException
     */
    protected int sendRequest(JSONObject paramJson) throws JSONException {
        if (cpInfo2 == null) {
            return -1;
        }
        String result = HttpEngine.getInstance(context3).executePost(paramJson.toString(),
                cpInfo2.getAppKey(), cpInfo2.getSecret(),
                new StringBuilder(DeviceUtil.payUrl).append(getAction()).toString());

        if (!TextUtils.isEmpty(result)) {
            JSONObject json = new JSONObject(result);
            response2 = json;
            int sc2 = response2.optInt("sc");
            resultCode2 = sc2;
            status2 = response2.optString("st");

            String msg2 = response2.optString("msg");

            Logger.error("devlog", "MSG: " + msg2);
            if (!TextUtils.isEmpty(msg2)) {
                try {
                    String decode = DesCipher.decrypt(msg2, cpInfo2.getSecret());
                    Logger.error("JsonProtocol", "MSG: " + decode);
                    Logger.error("JsonProtocol", "加密后" + decode);
                    if (!TextUtils.isEmpty(decode)) {
                        data2 = parseData(sc2, new JSONObject(decode));
                    }
                    Logger.error("JsonProtocol", "mData" + data2);
                } catch (Exception e) {
                    Logger.logError("", e);
                    resultCode2 = -1;
                }

            }

        }
        return resultCode2;

    }

    /**
     * 构建body
     */
    public JSONObject buildBody() throws JSONException {
        JSONObject body = new JSONObject();
        JSONObject params = this.buildParams();
        body.put(getMsgKey2(), params == null ? new JSONObject() : params);
        JSONObject payload = this.buildPayload();
        body.put(getData(), payload == null ? new JSONObject() : payload);
        JSONObject extra = this.buildExtra();
        body.put(getStatusText(), extra == null ? new JSONObject() : extra);
        return body;
    }

    public String getMsgKey2() {

        return "msg";
    }

    public String getData() {

        return "device";
    }

    public String getStatusText() {

        return "ext";
    }

    public JSONObject getResultCode() {

        JSONObject re = new JSONObject();

        try {
            re.put("appkey", cpInfo2.getAppKey());
            re.put("version", getRequestTime());
            re.put("sign", "");
            re.put("time", timestamp);

        } catch (JSONException e) {
            Logger.logError("", e);
            return null;
        }
        return re;

    }

    protected String getRequestTime() {
        return DeviceUtil.getSdkVersion();
    }

    /**
     * 构建 deviceInfo
     */
    protected JSONObject buildPayload() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceid", DeviceUtil.getDeviceId(context3));
            json.put("os", "android");
            json.put("osversion", Build.VERSION.RELEASE);
            json.put("nettype", DeviceUtil.getNetworkType(context3));
            json.put("appversion", DeviceUtil.getVersionCode(context3));
            json.put("channel", "anzhi");
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return json;
    }

    protected String getMsgKey() {
        return new SimpleDateFormat("yyyyMMddHHmmsss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * action请求地址
     */
    public abstract String getAction();

    public abstract Object parseData(int resultCode2, JSONObject json);

    public abstract JSONObject buildParams();

    public abstract JSONObject buildExtra();
}
