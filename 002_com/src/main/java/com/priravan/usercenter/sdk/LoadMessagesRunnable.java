package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.MsgDao;

class LoadMessagesRunnable implements Runnable {
    final AnzhiMessageActivity activity;
    LoadMessagesRunnable(AnzhiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Marks the stored messages listed in msgIds read for userId.
        MsgDao.getInstance(activity).markRead(activity.userId, activity.msgIds);
    }
}
