/*
 * Runs one claim request for a gift off the UI thread and applies the reply on it. requestGift
 * sends the type and gift id through GetGiftbagProtocol and returns its string array; handleResult
 * switches on result[0]. Code 1 stores the key and time, marks the gift claimed, refreshes the
 * list, shows a hint popup and saves the record in the background. Code 0 shows the failure
 * dialog. Code 2 schedules a new type-0 task after a server-given delay, until the activity's
 * retry count reaches zero.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.PopupWindow;

import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.protocol.GetGiftbagProtocol;
import com.priravan.usercenter.sdk.util.Logger;

// 领取礼包的异步任务，处理三种结果
// type == 1 表示领取
// type == 0 表示重试
@SuppressLint("NewApi")
class GiftClaimTask
extends AsyncTask
{
    final GameGiftActivity activity;
    /**
     * giftBag and button are handed on to GiftRetryRunnable, so every retry updates the same item
     * and the same row button.
     */
    GameGiftBag giftBag;
    Button button;

    public GiftClaimTask(GameGiftActivity activity, GameGiftBag giftBag,
            Button button)
    {
        this.activity = activity;
        this.giftBag = giftBag;
        this.button = button;
    }

    protected String[] requestGift(String... params)
    {
        // params[0] is the request type and params[1] is the gift id; a non-numeric type makes
        // Integer.valueOf throw.
        int reqType = Integer.valueOf(params[0]);
        String giftId = params[1];
        GetGiftbagProtocol protocol = new GetGiftbagProtocol(activity, giftId,
                reqType);
        protocol.execute2();
        return protocol.getData();
    }

    @SuppressLint("NewApi")
    protected void handleResult(String[] result)
    {
        super.onPostExecute(result);
        // A null or empty reply counts as a failure: the button becomes clickable again, the gift
        // is reset to the claimable label and the failure dialog appears.
        if (result == null || result.length <= 0)
        {
            button.setClickable(true);
            Logger.error("GameGiftActivity", "\u83b7\u53d6\u793c\u5305\u5931\u8d25----");
            giftBag.setGiftState("\u7acb\u5373\u9886\u53d6");
            activity.showObtainFailDialog(giftBag.getActivityName());
            return;
        }
        int resultCode = Integer.valueOf(result[0]);
        final String msg = result[1];
        switch (resultCode)
        {
        case 1:
            button.setClickable(true);
            Logger.error("GameGiftActivity", "\u83b7\u53d6\u793c\u5305\u6210\u529f----");
            // On success, result[2] carries the gift key and result[3] the obtain time.
            giftBag.setGiftKey(result[2]);
            giftBag.setObtainTime(result[3]);
            giftBag.setGiftState("\u5df2\u9886\u53d6");

            activity.adapter.notifyDataSetChanged();

            PopupWindow window = activity.showObtainHintPopup();

            // PopupDismissRunnable closes the hint popup when the 3000 delay passed to postDelayed
            // elapses.
            activity.postDelayed(new PopupDismissRunnable(this, window), 3000);

            // 将礼包存入记录
            activity.cachedThreadPool.execute(new RecordRefreshRunnable(this));

            break;
        case 0:
            button.setClickable(true);
            Logger.error("GameGiftActivity", "\u83b7\u53d6\u793c\u5305\u5931\u8d25----");
            giftBag.setGiftState(msg);
            activity.showObtainFailDialog(giftBag.getActivityName());
            break;
        case 2:
            Logger.error("GameGiftActivity", "\u518d\u6b21\u8bf7\u6c42\u83b7\u53d6\u793c\u5305----");
            // For code 2, result[4] is a flag, result[3] a fresh retry count used when the flag is
            // 1, and result[2] the delay. Example: flag 1 with count 3 sets retryCount to 3 and
            // retries; the following replies with flag 0 lower it to 2, then 1, then 0, which
            // stops the retries.
            int retryFlag = Integer.valueOf(result[4]);

            long retryDelay = 0;
            if (retryFlag == 1)
                // 重设重试次数
                activity.retryCount = Integer.valueOf(result[3]);
            else
                activity.retryCount--;
            // 重试次数用尽就恢复可领取状态后返回
            if (activity.retryCount == 0)
            {
                button.setClickable(true);
                giftBag.setGiftState("\u7acb\u5373\u9886\u53d6");
                activity.adapter.notifyDataSetChanged();
                return;
            }

            String retryDelayString = result[2]; // 重试等待时间
            try
            {
                // A delay that does not parse as a long falls back to 500.
                retryDelay = Long.valueOf(retryDelayString);
            }
            catch (Exception e)
            {
                Logger.logError("GameGiftActivity", e);
                // 出现异常时使用默认值
                retryDelay = 500;
            }

            // 发送延迟任务去执行重试
            activity.postDelayed(new GiftRetryRunnable(this), retryDelay);

            break;
        default:
            break;
        }
    }

    protected Object doInBackground(Object... params)
    {
        return requestGift((String[])params);
    }

    protected void onPostExecute(Object result)
    {
        handleResult((String[])result);
    }
}
