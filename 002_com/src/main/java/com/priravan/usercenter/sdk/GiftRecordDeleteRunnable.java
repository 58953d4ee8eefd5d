/*
 * Background job that deletes one saved gift record from GiftBagDao. It passes the gid of the
 * ObtainGiftbagInfo given at construction to deleteGiftBag.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.database.GiftBagDao;
import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

class GiftRecordDeleteRunnable
implements Runnable
{
    private final ObtainGiftbagInfo info;
    final GiftbagRecordActivity activity;

    GiftRecordDeleteRunnable(GiftbagRecordActivity activity,
            ObtainGiftbagInfo info)
    {
        this.activity = activity;
        this.info = info;
    }

    public void run()
    {
        String userId = AnzhiUserCenter.getInstance().getUserInfo().getUid();
        GiftBagDao.getInstance(activity).deleteGiftBag(info.getGid());
    }
}
