/*
 * Runnable that saves the current notice's id for the user center's app key through NoticeDao. It
 * does exactly the same work as NoticeAckTask.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.NoticeDao;

class NoticeMarkReadTask implements Runnable {
    final NoticeAndLoginHintShow activity;

    NoticeMarkReadTask(NoticeAndLoginHintShow activity) {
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
