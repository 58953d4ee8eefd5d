/*
 * Sets the payment password through an UpdatePayStatusProtocol with mode flag 1. It sends the
 * password and its confirmation separately, along with the phone from telEditText and the current
 * valid code. doInBackground returns an array of the status code and status text, and
 * onPostExecute passes it to showResult on the UI thread.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdatePayStatusProtocol;

class PwdSettingTask extends AsyncTask<Void, Void, Object[]> {
    private final String password, confirmPassword;
    final PwdSettingActivity activity;

    PwdSettingTask(PwdSettingActivity activity, String password, String confirmPassword) {
        this.activity = activity;
        this.password = password;
        this.confirmPassword = confirmPassword;

    }

    /**
     * Uses execute2, unlike the other tasks that call execute. The phone field and valid code are
     * read on the background thread.
     */
    protected Object[] requestPwdSetting(Void... params) {
        UpdatePayStatusProtocol request = new UpdatePayStatusProtocol(this.activity, activity.cpInfo, this.password,
                this.confirmPassword, this.activity.telEditText.getText().toString(),
                this.activity.authCodeInfo.getValidCode(), 1);
        int statusCode = request.execute2();
        return new Object[] { Integer.valueOf(statusCode), request.getStatusText() };
    }

    protected void showResult(Object[] result) {
        int statusCode = ((Integer) result[0]).intValue();
        if (statusCode == 200) {
            Toast.makeText(this.activity, (String) result[1], Toast.LENGTH_SHORT).show();
            // A phone already on the user record is kept. Only an empty one is filled from the
            // form, so the record shows the number just used.
            if (TextUtils.isEmpty(this.activity.userInfo.tel)) {
                this.activity.userInfo.tel = this.activity.telEditText.getText().toString();
            }
            Intent intent = this.activity.getIntent();
            // Mirrors PwdClearTask, which returns ispaypwd 0 with the same result code 100. Here 1
            // tells the caller that a password is now set.
            intent.putExtra("ispaypwd", 1);
            this.activity.setResult(100, intent);
            this.activity.finish();
        } else {

            if (TextUtils.isEmpty((String) result[1])) {
                // An empty status text is replaced by a fixed fallback message before the toast is
                // shown.
                result[1] = "网络异常";
            }
            Toast.makeText(this.activity, (String) result[1], Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(Object[] result) {
        showResult(result);
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        return requestPwdSetting(params);
    }

}
