/*
 * Submits the payment item from the intent extra "EXTRA_PAYITEM" through AlipayPaymentProtocol,
 * passing "1" as the last argument. Messages 9 and 10 to the loading activity bracket the request.
 * A return of 1 sets selectedAction to 6 and anything else sets it to 1, and message 0 is sent in
 * both cases.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.protocol.AlipayPaymentProtocol;

class PaymentRunnable
implements Runnable
{
    final LoadingActivity activity;

    PaymentRunnable(LoadingActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.sendMessage(9);
        PaymentItem payItem = (PaymentItem)activity.getIntent()
                .getParcelableExtra("EXTRA_PAYITEM");

        int retCode = new AlipayPaymentProtocol(activity,
                AnzhiUserCenter.getInstance().getCPInfo(), payItem, "1")
                .execute2();

        activity.sendMessage(10);
        if (retCode == 1)
        {
            activity.selectedAction = 6;
            activity.sendMessage(0);
        }
        else
        {
            activity.selectedAction = 1;
            activity.sendMessage(0);
        }
    }
}
