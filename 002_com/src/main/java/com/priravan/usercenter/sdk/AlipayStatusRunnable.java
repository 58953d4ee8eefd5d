/*
 * Queries the server for the status of the stored pending payment order. For result codes 0, 1 or
 * 2 it builds a pay-result JSON from the stored order item and sends it to the loading activity as
 * message 8; any other code sends nothing.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.item.AlipayItem;
import com.priravan.usercenter.sdk.protocol.QueryOrderProtocol;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;

class AlipayStatusRunnable
implements Runnable
{
    final LoadingActivity activity;

    AlipayStatusRunnable(LoadingActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        AlipayItem alipayItem = AnzhiUserCenter.getInstance().getmAlipayItem();
        int resultCode = new QueryOrderProtocol(activity,
                AnzhiUserCenter.getInstance().getCPInfo(),
                alipayItem.getOrderId()).execute2();
        if (1 == resultCode || 2 == resultCode
                || 0 == resultCode)
        {
            String status;
            // Codes map to status strings: 1 gives "200", 2 gives "201" and 0 gives "0". For
            // example, a query returning 2 yields a pay result whose status is "201".
            if (1 == resultCode)
                status = "200";
            else if (2 == resultCode)
                status = "201";
            else
                status = "0";

            String message = CallbackJsonBuilder.buildPayResult(
                    alipayItem.getPayType(), alipayItem.getOrderId(),
                    alipayItem.getPrice(), status, alipayItem.getDesc(),
                    alipayItem.getTime());
            // Message 8 carries the built JSON to the callback.
            activity.selectedAction = 8;
            activity.sendMessage(8,
                    message);
        }
    }
}
