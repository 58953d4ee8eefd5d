/*
 * Background job that sends one gift request through GetGiftbagProtocol. It forwards the
 * protocol's result code to GiftBagDetailActivity as the message code, with the protocol's data as
 * the payload.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.protocol.GetGiftbagProtocol;

class GiftRequestRunnable
implements Runnable
{
    private int requestType;
    private String requestParam;
    final GiftBagDetailActivity activity;

    GiftRequestRunnable(GiftBagDetailActivity activity)
    {
        this.activity = activity;
    }

    /**
     * setRequestType and setRequestParam must be called before run; otherwise the request goes out
     * with type 0 and a null parameter.
     */
    public void setRequestType(int type)
    {
        requestType = type;
    }

    public void setRequestParam(String param)
    {
        requestParam = param;
    }

    public void run()
    {
        GetGiftbagProtocol protocol = new GetGiftbagProtocol(activity,
                requestParam, requestType);
        int resultCode = protocol.execute2();
        activity.sendMessage(resultCode, protocol.getData());
    }
}
