/*
 * Background job that saves the detail screen's gift bag into the local record store through
 * GiftBagDao, under the current user's id.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.GiftBagDao;

class GiftBagDetailLoadRunnable
implements Runnable
{
    final GiftBagDetailActivity activity;

    GiftBagDetailLoadRunnable(GiftBagDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        // 将礼包存入记录
        String userId = AnzhiUserCenter.getInstance().getUserInfo().getUid();
        GiftBagDao.getInstance(activity).addGiftBag(userId, activity.giftBag);
    }
}
