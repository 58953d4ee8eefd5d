/*
 * Cancel handler for the network progress view. It closes the progress display, then sets
 * isMyCancel to true on the owner's current myUPayObject.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

//监听取消进度条文本框
final class ProgressCancelClickListener implements android.view.View.OnClickListener{

    private NetConnectActivity owner;
    
    ProgressCancelClickListener(NetConnectActivity mHandler) {
        owner = mHandler;
    }
    
    @Override
    public final void onClick(View view) {
        owner.netConnectProgressCancel();
        owner.myUPayObject.isMyCancel = true;
    }

}
