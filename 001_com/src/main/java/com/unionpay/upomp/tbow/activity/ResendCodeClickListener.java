/*
 * Requests a new SMS code of type "4" for the quick-pay user's mobile number. If the request
 * starts, it restarts the shared 60-second button count-down.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 短信验证码输入界面，重新发送验证码按钮单击后的事件监听器
 * 
 */
final class ResendCodeClickListener implements OnClickListener {
    private QuickPayPanel host;

    ResendCodeClickListener(final QuickPayPanel host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View v) {

        // 发起联网获取短信验证码
        if (QuickPayPanel.getActivity(host).getMessage_Checkout_Code(QuickPayPanel.getUser(host).mobileNumber, "4", "")) {
            // countTime is a static counter shared with CountDownTask, so resetting it restarts
            // any count-down in progress.
            PayActivity.countTime = 60;
            PayActivity.btnCountDown(QuickPayPanel.getActivity(host).myBtnMessageHandler_quick);
        }
    }
}
