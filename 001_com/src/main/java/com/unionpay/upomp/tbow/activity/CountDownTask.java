package com.unionpay.upomp.tbow.activity;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Timer tick for the SMS code countdown. It runs on the timer thread and hands the remaining count
 * to the handler.
 */
final class CountDownTask extends TimerTask {
    private final Handler handler;
    
    CountDownTask(final Handler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        // The count stops at 0 and never goes negative. Ticks after that keep sending 0.
        if (BaseActivity.countTime > 0) {
            --BaseActivity.countTime;
        }
        if (BaseActivity.getMessage() == null) {
            BaseActivity.setMessage(new Message());
        } else {
            BaseActivity.setMessage(Message.obtain());
        }
        // The remaining seconds travel in what, so the handler never reads the shared counter
        // itself.
        BaseActivity.getMessage().what = BaseActivity.countTime;
        this.handler.sendMessage(BaseActivity.getMessage());
    }
}
