/*
 * Base for request classes that post a JSON envelope and read back an encrypted reply. execute2
 * takes a timestamp and builds a head (appkey, SDK version, empty sign, time). It builds the body
 * from the subclass hooks buildParams, buildDevice and buildExtra, and sendRequest posts the whole
 * request to DeviceUtil.payUrl plus getAction(). The reply's sc becomes the result code, and its
 * msg field is decrypted with the CP secret and handed to parseData. The timestamp, result code
 * and parsed data live in fields, so each instance holds the state of its last call.
 */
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
    public Context context;

    /** CP信息 */
    CPInfo cpInfo;

    /** 网络访问的结果码 */
    protected int resultCode = -1;

    /** 服务器返回码 */
    private String status = "";// 对应st

    /** 数据 */
    protected JSONObject response;

    /** 解析后的数据 */
    private Object data;

    /**
     * Set at the start of each execute2 call and read by buildHead, so getRequestTime returns null
     * until execute2 has run.
     */
    private String timestamp;

    public BaseProtocol(Context context, CPInfo cpInfo) {
        this.context = context;
        this.cpInfo = cpInfo;
    }

    public String getRequestTime() {

        return timestamp;
    }

    public int execute2() {
        JSONObject request = new JSONObject();
        try {
            // This must come first: buildHead writes this timestamp as the head time, and a
            // subclass buildParams may read it through getRequestTime.
            timestamp = this.buildTimestamp();
            request.put("head", buildHead());
            request.put("body", this.buildBody());

            resultCode = sendRequest(request);
        } catch (Exception e) {
            Logger.logError("", e);
        }

        return resultCode;

    }

    /**
     * 描述 : 具体的请求 的方法
     * 
     * @param request
     * @return
     * @throws JSONException
     */
    protected int sendRequest(JSONObject request) throws JSONException {
        if (cpInfo == null) {
            return -1;
        }
        String result = HttpEngine.getInstance(context).executePost(request.toString(),
                cpInfo.getAppKey(), cpInfo.getSecret(),
                new StringBuilder(DeviceUtil.payUrl).append(getAction()).toString());

        // An empty reply leaves resultCode unchanged. For example,
        // {"sc":200,"st":"ok","msg":<cipher>} gives resultCode 200, and data comes from
        // parseData(200, decrypted JSON).
        if (!TextUtils.isEmpty(result)) {
            JSONObject json = new JSONObject(result);
            response = json;
            int sc = response.optInt("sc");
            resultCode = sc;
            status = response.optString("st");

            String msg = response.optString("msg");

            Logger.error("devlog", "MSG: " + msg);
            if (!TextUtils.isEmpty(msg)) {
                try {
                    String decode = DesCipher.decrypt(msg, cpInfo.getSecret());
                    Logger.error("JsonProtocol", "MSG: " + decode);
                    Logger.error("JsonProtocol", "加密后" + decode);
                    if (!TextUtils.isEmpty(decode)) {
                        data = parseData(sc, new JSONObject(decode));
                    }
                    Logger.error("JsonProtocol", "mData" + data);
                } catch (Exception e) {
                    Logger.logError("", e);
                    // A failed decrypt, or decrypted text that is not JSON, overrides the server's
                    // sc with -1.
                    resultCode = -1;
                }

            }

        }
        return resultCode;

    }

    /**
     * 构建body
     */
    public JSONObject buildBody() throws JSONException {
        JSONObject body = new JSONObject();
        JSONObject params = this.buildParams();
        // Null parts are replaced by empty objects, so the body always has all three keys, e.g.
        // {"msg":{...},"device":{...},"ext":{}}.
        body.put(getMsgKey(), params == null ? new JSONObject() : params);
        JSONObject device = this.buildDevice();
        body.put(getDeviceKey(), device == null ? new JSONObject() : device);
        JSONObject extra = this.buildExtra();
        body.put(getExtKey(), extra == null ? new JSONObject() : extra);
        return body;
    }

    public String getMsgKey() {

        return "msg";
    }

    public String getDeviceKey() {

        return "device";
    }

    public String getExtKey() {

        return "ext";
    }

    public JSONObject buildHead() {

        JSONObject head = new JSONObject();

        try {
            head.put("appkey", cpInfo.getAppKey());
            head.put("version", getVersion());
            head.put("sign", "");
            head.put("time", timestamp);

        } catch (JSONException e) {
            Logger.logError("", e);
            return null;
        }
        return head;

    }

    protected String getVersion() {
        return DeviceUtil.getSdkVersion();
    }

    /**
     * 构建 deviceInfo
     */
    protected JSONObject buildDevice() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceid", DeviceUtil.getDeviceId(context));
            json.put("os", "android");
            json.put("osversion", Build.VERSION.RELEASE);
            json.put("nettype", DeviceUtil.getNetworkType(context));
            json.put("appversion", DeviceUtil.getVersionCode(context));
            json.put("channel", "anzhi");
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return json;
    }

    protected String buildTimestamp() {
        // The pattern pads seconds to three digits, so a time of 14:03:07 ends the string in
        // "1403007".
        return new SimpleDateFormat("yyyyMMddHHmmsss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * action请求地址
     */
    public abstract String getAction();

    public abstract Object parseData(int resultCode, JSONObject json);

    public abstract JSONObject buildParams();

    public abstract JSONObject buildExtra();
}
