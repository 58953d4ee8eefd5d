/*
 * Requests an email verification code in the background and stores the returned code on the shared
 * AuthCodeInfo. Back on the UI thread it closes the progress dialog, then either notifies
 * listeners or shows an error toast. The status code and status text travel from doInBackground to
 * onPostExecute in a two-element Object array.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.request.GetEmailCodeRequest;

import org.apache.http.HttpStatus;

class SendCodeTask extends AsyncTask<Void, Void, Object[]> {
	SendCodeTask(UserCenterHelper activity, CPInfo cpInfo,
			AuthCodeInfo authCodeInfo) {
		this.activity = activity;
		this.cpInfo = cpInfo;
		this.authCodeInfo = authCodeInfo;
	}

	protected Object[] doInBackground(Void... params) {
		GetEmailCodeRequest emailRequest = new GetEmailCodeRequest(
				activity.activity,
				cpInfo,
				authCodeInfo.getEmail(),
				authCodeInfo.getType());
		int status = emailRequest.execute();
		// This runs whatever the status turned out to be, so a failed request still overwrites the
		// valid code.
		authCodeInfo.setValidCode((String) emailRequest.getResult());
		return new Object[] { status, emailRequest.getStatusText() };
	}

	@Override
	protected void onPostExecute(Object[] result) {
		activity.activity.dismissProgress();
		int status = ((Integer) result[0]).intValue();
		String statusText = (String) result[1];
		if (status == HttpStatus.SC_OK) {
			activity.notifyListeners(10, 60);
		} else {
			// An empty or null status text falls back to the fixed network-error message.
			if (TextUtils.isEmpty(statusText)) {
				statusText = "网络异常";
			}
			Toast.makeText(activity.activity, statusText,
					Toast.LENGTH_SHORT).show();
		}
	}

	final UserCenterHelper activity;
	private final CPInfo cpInfo;
	private final AuthCodeInfo authCodeInfo;
}
