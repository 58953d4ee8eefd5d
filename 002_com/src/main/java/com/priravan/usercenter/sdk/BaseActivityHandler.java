/*
 * Forwards every message delivered to this handler to the owning activity's onHandlerMessage,
 * after the base Handler processing, so each activity supplies its own handling.
 */
package com.priravan.usercenter.sdk;

import android.os.Handler;
import android.os.Message;

/**
 * 封装主线程共享类
 * 具体实现由子Activity完成
 */
class BaseActivityHandler extends Handler {

    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.onHandlerMessage(message);
    }
}
