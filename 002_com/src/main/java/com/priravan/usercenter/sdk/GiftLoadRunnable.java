/*
 * Loads one page of gifts starting at activity.offset with GameGiftActivity.pageSize items and
 * reports the outcome to the activity by message. The total is written to the static
 * GameGiftActivity.totalCount whatever the result code. On code 200 with items, each gift whose id
 * matches one of the current user's locally saved claim records is marked with the claimed label,
 * and message 1 then carries the list.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

import com.priravan.usercenter.sdk.database.GiftBagDao;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;
import com.priravan.usercenter.sdk.protocol.GameGiftProtocol;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.List;

// 查询游戏礼包列表
class GiftLoadRunnable
implements Runnable
{
    final GameGiftActivity activity;

    GiftLoadRunnable(GameGiftActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // 获取指定范围内的分页数据
        GameGiftProtocol protocol = new GameGiftProtocol(activity,
                activity.offset, GameGiftActivity.pageSize);
        int resultCode = protocol.execute2();
        GameGiftActivity.totalCount = protocol.getGiftTotal();
        Logger.error("GameGiftActivity", "dataSize"
                + GameGiftActivity.totalCount);
        List<GameGiftBag> bags = protocol.getData();

        switch (resultCode)
        {
        // Code -1: on the first page (offset 0) a load-failure toast is shown; on later pages
        // message 4 is sent instead.
        case -1:
            if (activity.offset == 0)
                activity.showToast(
                        activity.getString("anzhi_load_gift_fail"),
                        Toast.LENGTH_SHORT);
            else
                activity.sendMessage(4);
            break;
        case 200: // 访问成功
            if (bags != null && bags.size() > 0)
            {
                String userId = AnzhiUserCenter.getInstance().getUserInfo()
                        .getUid();
                List<ObtainGiftbagInfo> records = GiftBagDao.getInstance(
                        activity).queryGiftBags(userId);
                // Nested scan that compares each gift id with the gid of every saved record for
                // this user.
                for (GameGiftBag bag : bags)
                {
                    for (ObtainGiftbagInfo record : records)
                    {
                        if (bag.getGiftId().equals(record.getGid()))
                            bag.setGiftState("\u5df2\u9886\u53d6");
                    }
                }
                activity.sendMessage(1, bags);
            }
            else
            {
                // Only an empty first page sends message 2. An empty later page or a null list
                // sends nothing.
                if (bags != null && bags.isEmpty() && activity.offset == 0)
                    activity.sendMessage(2);
            }
            break;

        default:
            break;
        }
    }
}
