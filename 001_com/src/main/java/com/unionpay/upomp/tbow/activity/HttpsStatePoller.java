/*
 * Background runnable that checks host.httpsUtils2 every 100 ms while the host's running flag is
 * true. States 2, 3 and 4 are each sent to the host's UI handler as Message.what and stop the
 * loop. Any other state keeps it polling.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Message;

/**
 * https连接状态轮询线程
 * 
 */
final class HttpsStatePoller implements Runnable {
    private NetVerifyCodeActivity host;
    
    /**
     * @param host
     * 		网络获取验证码界面
     */
    HttpsStatePoller(final NetVerifyCodeActivity host) {
        this.host = host;
    }
    
    @Override
    public final void run() {
        // The flag is also the stop signal, so another thread can end polling by clearing it.
        while (host.isMessageRuning_NetVerifyCode) {
            try {
                // getHttpsState is called up to three times per pass. A state that changes between
                // these calls can be seen as different values.
                if (host.httpsUtils2.getHttpsState() == 2) {
                    // For state 2 the flag is cleared before sending, and for states 3 and 4
                    // after. In each case the loop exits only after the following sleep.
                    host.isMessageRuning_NetVerifyCode = false;
                    final Message message = new Message();
                    message.what = 2;
                    host.myUI_Handler_NetVerifyCode.sendMessage(message);
                } else if (host.httpsUtils2.getHttpsState() == 3) {
                    final Message message = new Message();
                    message.what = 3;
                    host.myUI_Handler_NetVerifyCode.sendMessage(message);
                    host.isMessageRuning_NetVerifyCode = false;
                } else if (host.httpsUtils2.getHttpsState() == 4) {
                    final Message message = new Message();
                    message.what = 4;
                    host.myUI_Handler_NetVerifyCode.sendMessage(message);
                    host.isMessageRuning_NetVerifyCode = false;
                }
                Thread.sleep(100L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
