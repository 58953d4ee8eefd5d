/*
 * Background job started by GiftClaimTask after a successful claim. It saves the claimed gift bag,
 * now carrying its key, in GiftBagDao under the current user's id.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.GiftBagDao;

class RecordRefreshRunnable
implements Runnable
{
    final GiftClaimTask task;

    RecordRefreshRunnable(GiftClaimTask task)
    {
        this.task = task;
    }

    public void run()
    {
        // 将礼包存入记录
        String userId = AnzhiUserCenter.getInstance().getUserInfo().getUid();
        GiftBagDao.getInstance(task.activity).addGiftBag(userId, task.giftBag);
    }
}
