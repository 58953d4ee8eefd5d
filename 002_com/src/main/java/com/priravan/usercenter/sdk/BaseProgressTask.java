/*
 * Runs a protocol request in the background while a progress dialog shows. The protocol is read
 * from one activity, while the dialog and the result callback belong to the host, which may be the
 * same object.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;

import com.priravan.usercenter.sdk.util.Logger;

/**
 * 封装异步请求处理
 * 异步操作
 * 先显示进度对话框，再在子线程中执行
 * 完成后，关闭对话框
 */
class BaseProgressTask extends AsyncTask<Void, Void, Void> {

    final BaseActivity activity;
    private final BaseActivity host;
    BaseProgressTask(BaseActivity activity, BaseActivity host) {
        this.activity = activity;
        this.host = host;
    }

    @Override
    protected void onPreExecute() {
        host.showProgressDialogNoFullScreen();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Exceptions are logged and swallowed, so onPostExecute still runs and reports whatever
        // result code, status text and data the protocol holds.
        try {
            activity.protocol.execute2();
        } catch (Exception e) {
            Logger.logError("BaseActivity", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        host.dismissProgress();
        host.onPostExecute(activity.protocol.getResultCode(),
                activity.protocol.getStatusText(),
                activity.protocol.getData());
    }
}
