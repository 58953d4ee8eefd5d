/*
 * Re-sends a gift claim by starting a fresh GiftClaimTask with request type 0 for the same
 * activity, gift and button. A new task is needed because an AsyncTask instance can execute only
 * once.
 */
package com.priravan.usercenter.sdk;

class GiftRetryRunnable
implements Runnable
{
    final GiftClaimTask task;

    GiftRetryRunnable(GiftClaimTask task)
    {
        this.task = task;
    }

    public void run()
    {
        // 重新请求执行获取激活码
        new GiftClaimTask(task.activity, task.giftBag, task.button)
                .execute(new String[] { String.valueOf(0),
                        task.giftBag.getGiftId() });
    }
}
