/*
 * Uploads an avatar from the detail screen. The activity's request JSON is encrypted with the CP
 * secret and sent as reqJson, and the image bytes are attached twice.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.network.PhotoUploader;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 向主服务器上传头像
 * 特别注意，此处频繁使用了字符串"header"。此处字符串为与服务器交互协议。
 * 用于PhotoUploader上传请求中。
 * 
 */
class UploadAvatarRunnable implements Runnable {
    final UserDetailActivity activity;
    private final ByteArrayOutputStream stream;
    UploadAvatarRunnable(UserDetailActivity activity,
            ByteArrayOutputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void run() {
        String json = activity.buildRequestJson();
        Logger.error("UserDetailActivity", "json = " + json);
        Map<String, ByteArrayOutputStream> files = new HashMap<String, ByteArrayOutputStream>();
        Map<String, String> params = new HashMap<String, String>();
        params.put("reqJson", DesCipher.encrypt(json, AnzhiUserCenter.getInstance().getCPInfo().getSecret()));
        params.put("phototype", "0");
        // The same stream is sent both as header and as the source image headersrc; these names
        // belong to the server protocol.
        files.put("header", stream);
        files.put("headersrc", stream);
        // Errors are only logged, and the screen learns nothing of a failed upload.
        try {
            PhotoUploader.uploadPhoto(params, files);
        } catch (Exception e) {
            Logger.logError("", e);
        }
    }

}
