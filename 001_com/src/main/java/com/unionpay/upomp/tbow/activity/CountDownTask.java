/*
 * Timer task that counts the shared static countTime down to zero and posts the current value as
 * Message.what to the given handler on every run. Once the counter reaches 0, it keeps posting 0.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class CountDownTask extends TimerTask {
    private final Handler handler;
    
    CountDownTask(final Handler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        if (BaseTabActivity.countTime > 0) {
            --BaseTabActivity.countTime;
        }
        // A fresh Message is needed on each tick because a sent message cannot be reused while it
        // is still queued. Later ticks take one from the pool.
        if (BaseTabActivity.handlerMessage == null) {
            BaseTabActivity.handlerMessage = new Message();
        } else {
            BaseTabActivity.handlerMessage = Message.obtain();
        }
        BaseTabActivity.handlerMessage.what = BaseTabActivity.countTime;
        this.handler.sendMessage(BaseTabActivity.handlerMessage);
    }
}
