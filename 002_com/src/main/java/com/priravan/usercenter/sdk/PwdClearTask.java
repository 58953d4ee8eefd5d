/*
 * Background request for PwdSettingClearActivity that sends UpdatePayStatusProtocol in mode 0. The
 * first string is empty, this task's password goes in the second slot, followed by the phone field
 * and the auth code's valid code. On status 200 it toasts the server text, returns ispaypwd 0 with
 * result code 100, and finishes. Any other status toasts the text, or a fixed network error when
 * the text is empty.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdatePayStatusProtocol;

class PwdClearTask extends AsyncTask<Void, Void, Object[]> {
    final PwdSettingClearActivity activity;
    private final String password;

    PwdClearTask(PwdSettingClearActivity activity,
                 String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        UpdatePayStatusProtocol request = new UpdatePayStatusProtocol(
                activity, activity.cpInfo, "", password,
            activity.telEditText.getText().toString(),
                activity.authCodeInfo.getValidCode(), 0);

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
            // Reuses the intent that launched the activity as the result intent.
            Intent intent = activity.getIntent();
            intent.putExtra("ispaypwd", 0);
            activity.setResult(100, intent);
            activity.finish();
        } else {
            if (TextUtils.isEmpty((String) outParam[1])) {
                outParam[1] = "网络异常";
            }
            Toast.makeText(activity, (String) outParam[1],
                    Toast.LENGTH_SHORT).show();
        }
    }
}
