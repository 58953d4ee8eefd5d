package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.MsgDao;

class LoadMessagesRunnable implements Runnable {
    final AnzhiMessageActivity activity;
    LoadMessagesRunnable(AnzhiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Deletes the stored messages listed in msgIds for userId.
        MsgDao.getInstance(activity).deleteMsg(activity.userId, activity.msgIds);
    }
}
