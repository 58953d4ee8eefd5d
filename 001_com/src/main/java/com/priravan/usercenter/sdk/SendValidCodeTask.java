/*
 * Requests a verification code off the main thread. The GetCodeRequest is built from the
 * AuthCodeInfo's login name, phone and type, and the returned code is saved back onto that
 * AuthCodeInfo. onPostExecute then dismisses the progress dialog that sendValidCode opened. It
 * then either starts the registered countdowns or shows an error toast.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.request.GetCodeRequest;

class SendValidCodeTask extends AsyncTask {
    final UserCenterHelper helper;
    private final CPInfo cpInfo;
    private final AuthCodeInfo authCodeInfo;

    SendValidCodeTask(UserCenterHelper helper, CPInfo cpInfo, AuthCodeInfo authCodeInfo) {
        this.helper = helper;
        this.cpInfo = cpInfo;
        this.authCodeInfo = authCodeInfo;
    }

    protected Object[] requestValidCode(Void... avoid) {
        GetCodeRequest req = new GetCodeRequest(helper.activity, cpInfo, authCodeInfo.getLoginName(), authCodeInfo.getTel(), authCodeInfo.getType());
        int resCode = req.execute();
        Object result = req.getResult();
        // The returned value is stored whatever the status code turns out to be.
        authCodeInfo.setValidCode((String) result);
        return (new Object[]{
            Integer.valueOf(resCode), req.getStatusText()
        });
    }

    protected void showValidCodeResult(Object result[]) {
        helper.activity.dismissProgress();
        Integer resCode = (Integer)result[0];
        String msg = (String)result[1];
        // 0xc8 is 200, the same success value the reset tasks check; on success, 1 and 60 go to
        // every countdown listener.
        if(resCode.intValue() == 0xc8) {
            helper.notifyListeners(1, 60);
        } else {
            // An empty status text is replaced by a fixed built-in message, so the toast is never
            // blank.
            if(TextUtils.isEmpty(msg))
                msg = "\u7F51\u7EDC\u5F02\u5E38";
            Toast.makeText(helper.activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void onPostExecute(Object result) {
        showValidCodeResult((Object[])result);
    }

    protected Object doInBackground(Object... params) {
        // The raw AsyncTask passes its varargs array through unchanged; the Void[] cast holds
        // because sendValidCode executes with a Void[] array.
        return requestValidCode((Void[])params);
    }
}
