/*
 * Background loop that checks httpsUtils2.getHttpsState every 100 ms while
 * isMessageRuning_NetVerifyCode is true. When it sees state 2, 3 or 4, it clears that flag and
 * posts a Message with the same what value to myUI_Handler_NetVerifyCode. Any other state just
 * waits for the next cycle. Because the activity can also clear the flag, the loop stops from
 * either side.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Message;

final class HttpsStatePollingRunnable implements Runnable
{
    private NetVerifyCodeActivity verifyCodeTask;

    HttpsStatePollingRunnable(NetVerifyCodeActivity tempVerifyCodeTask)
    {
        verifyCodeTask = tempVerifyCodeTask;
    }

    @Override
    public final void run()
    {
        while (verifyCodeTask.isMessageRuning_NetVerifyCode)
        {
            try
            {
                // Each else-branch calls getHttpsState again, so a state that changes between
                // calls is judged by the newer value.
                if (verifyCodeTask.httpsUtils2.getHttpsState() == 2)
                {
                    verifyCodeTask.isMessageRuning_NetVerifyCode = false;
                    Message message = new Message();
                    message.what = 2;
                    verifyCodeTask.myUI_Handler_NetVerifyCode.sendMessage(message);
                } else
                if (verifyCodeTask.httpsUtils2.getHttpsState() == 3)
                {
                    Message message = new Message();
                    message.what = 3;
                    verifyCodeTask.myUI_Handler_NetVerifyCode.sendMessage(message);
                    verifyCodeTask.isMessageRuning_NetVerifyCode = false;
                } else
                if (verifyCodeTask.httpsUtils2.getHttpsState() == 4)
                {
                    Message message = new Message();
                    message.what = 4;
                    verifyCodeTask.myUI_Handler_NetVerifyCode.sendMessage(message);
                    verifyCodeTask.isMessageRuning_NetVerifyCode = false;
                }
                // The sleep also runs after a final message, so the loop ends up to 100 ms later.
                // An interrupt is caught below and the loop goes on while the flag is still true.
                Thread.sleep(100L);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
