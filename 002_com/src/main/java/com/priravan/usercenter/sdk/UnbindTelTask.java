/*
 * Phone request for UnbindTelActivity. The background step sends UpdateBindTelProtocol with the
 * given number, the typed code, the auth code's valid code and the flag "1", returning status and
 * status text in a two-slot array. On status 200 the UI step toasts the text, clears tel on the
 * activity's UserInfo and finishes. Any other status only toasts the text.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdateBindTelProtocol;

/**
 * 执行解除绑定手机的操作
 */
class UnbindTelTask extends AsyncTask<Void, Void, Object[]> {
    final UnbindTelActivity activity;
    private final String tel;
    private final String validCode;

    UnbindTelTask(UnbindTelActivity activity, String tel,
                  String validCode) {
        this.activity = activity;
        this.tel = tel;
        this.validCode = validCode;
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        UpdateBindTelProtocol request = new UpdateBindTelProtocol(
                activity, activity.cpInfo, this.tel, this.validCode,
                activity.authCodeInfo.getValidCode(), "1");
        int status = request.execute2();
        String desc = request.getStatusText();

        Object[] outParam = new Object[2];
        outParam[0] = status;
        outParam[1] = desc;
        return outParam;
    }

    @Override
    protected void onPostExecute(Object[] outParam) {
        Integer status = (Integer) outParam[0];
        if (status == 200) {
            Toast.makeText(activity, (String) outParam[1],
                    Toast.LENGTH_SHORT).show();

            // Cleared only after a 200 reply, so a failed request leaves the local number in
            // place.
            activity.userInfo.tel = null;
            activity.finish();
        } else {
            Toast.makeText(activity, (String) outParam[1],
                    Toast.LENGTH_SHORT).show();
        }
    }
}
