/*
 * Email request for UnbindEmailActivity. The background step sends UpdateBindEmailProtocol with
 * the user's current email, the typed code, the auth code's valid code and the flag "1", returning
 * status and text in a two-slot array. On status 200 it toasts the text, clears the email on the
 * activity's UserInfo and finishes. Any other status only toasts the text.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdateBindEmailProtocol;

class UnbindEmailTask extends AsyncTask<Void, Void, Object[]> {
    final UnbindEmailActivity activity;
    private final String validCode;

    UnbindEmailTask(UnbindEmailActivity activity, String validCode) {
        this.activity = activity;
        this.validCode = validCode;
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        UpdateBindEmailProtocol request = new UpdateBindEmailProtocol(
                activity, activity.cpInfo,
                activity.userInfo.getEmail(), validCode,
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
        Integer re = (Integer) outParam[0];
        if (re == 200) {
            Toast.makeText(activity, (String) outParam[1],
                    Toast.LENGTH_SHORT).show();
            // Cleared only after a 200 reply, so the local UserInfo matches the completed request.
            activity.userInfo.setEmail(null);
            activity.finish();
        } else {
            Toast.makeText(activity, (String) outParam[1],
                    Toast.LENGTH_SHORT).show();
        }
    }
}
