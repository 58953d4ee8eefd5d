/*
 * Runnable that saves the shown notice's id against the current app key in NoticeDao. It uses the
 * user center's CPInfo and the notice held by the activity, and does the same work as
 * NoticeMarkReadTask.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.NoticeDao;

class NoticeAckTask implements Runnable {
    final NoticeAndLoginHintShow activity;

    NoticeAckTask(NoticeAndLoginHintShow activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String appKey = AnzhiUserCenter.getInstance().getCPInfo()
                        .getAppKey();
        NoticeDao.getInstance(activity.context).saveNotice(
                appKey, activity.notice.getId());
    }
}
