/*
 * Pay password setup request and result handling for PwdSettingActivity. The background step sends
 * UpdatePayStatusProtocol in mode 1. On status 200 the UI step toasts the server text and copies
 * the phone field into the user's tel when it has none. It then returns ispaypwd 1 with result
 * code 100 and finishes. Any other status toasts the text, or a fixed network error when the text
 * is empty.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdatePayStatusProtocol;

class PwdSetTask extends AsyncTask<Void, Void, Object[]> {
    final PwdSettingActivity activity;
    private final String payPassword;
    private final String smsCode;

    PwdSetTask(PwdSettingActivity activity, String payPassword,
               String smsCode) {
        this.activity = activity;
        this.payPassword = payPassword;
        this.smsCode = smsCode;
    }

    /**
     * Sends mode 1 with the pay password, the typed SMS code, the phone field text and the auth
     * code's valid code. Returns {status, status text}.
     */
    @Override
    protected Object[] doInBackground(Void... params) {
        UpdatePayStatusProtocol request = new UpdatePayStatusProtocol(
                activity, activity.cpInfo, payPassword, smsCode,
            activity.telEditText.getText().toString(),
                activity.authCodeInfo.getValidCode(), 1);

        int status = request.execute2();
        String desc = request.getStatusText();

        Object[] outParam = new Object[2];
        outParam[0] = status;
        outParam[1] = desc;
        return outParam;
    }

    @Override
    protected void onPostExecute(Object[] outParam) {
        Integer re = (Integer) outParam[0];
        if (re == 200) {
            Toast.makeText(activity, (String) outParam[1],
                    Toast.LENGTH_SHORT).show();
            // Only an empty tel is filled, so an existing number is never overwritten by the
            // field; a null userInfo skips this step.
            if (activity.userInfo != null && TextUtils.isEmpty(activity.userInfo.tel)) {
                activity.userInfo.tel = activity.telEditText.getText()
                        .toString();
            }
            Intent intent = activity.getIntent();
            intent.putExtra("ispaypwd", 1);
            activity.setResult(100, intent);

            activity.finish();
        } else {
            // When the protocol gives no status text, a fixed network error message is shown
            // instead.
            if (TextUtils.isEmpty((String) outParam[1])) {
                outParam[1] = "网络异常";
            }
            Toast.makeText(activity, (String) outParam[1],
                    Toast.LENGTH_SHORT).show();
        }
    }
}
