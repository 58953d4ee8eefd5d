/*
 * Uploads the avatar chosen on the user center screen. The encrypted request JSON goes as reqJson,
 * and the image bytes go under both header and headersrc.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.network.PhotoUploader;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

class UploadHeaderRunnable implements Runnable {
    final UserCenterMainActivity activity;
    private final ByteArrayOutputStream headerStream;
    UploadHeaderRunnable(UserCenterMainActivity activity,
            ByteArrayOutputStream headerStream) {
        this.activity = activity;
        this.headerStream = headerStream;
    }

    @Override
    public void run() {
        String json = activity.buildRequestJson();
        Logger.error("UserCenterMainActivity", "json = " + json);
        Map<String, ByteArrayOutputStream> files = new HashMap<String, ByteArrayOutputStream>();
        Map<String, String> params = new HashMap<String, String>();
        // DesCipher encrypts the JSON with the secret from the singleton's CP info, so that CP
        // info must be available before this runs.
        params.put("reqJson", DesCipher.encrypt(json, AnzhiUserCenter
                .getInstance().getCPInfo().getSecret()));
        params.put("phototype", "0");
        // 头像图片
        files.put("header", headerStream);
        // 头像原图
        files.put("headersrc", headerStream);
        // Upload failures are logged under the screen's tag and otherwise dropped, with no message
        // to the screen.
        try {
            PhotoUploader.uploadPhoto(params, files);
        } catch (Exception e) {
            Logger.logError("UserCenterMainActivity", e);
        }
    }
}
