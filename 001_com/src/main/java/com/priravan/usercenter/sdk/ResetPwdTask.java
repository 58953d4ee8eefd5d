/*
 * Resets a password off the main thread for the phone-code path. doInBackground sends a
 * ResetPwdRequest with the account, the new password and both codes, and returns the status code
 * with its text. onPostExecute toasts that text and closes the activity only when the status is
 * 200.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.request.ResetPwdRequest;

class ResetPwdTask extends AsyncTask<Void, Void, Object[]> {
	final FindPwdActivity activity;
	private final String account;
	private final String password;
	private final String authCode;
	
	ResetPwdTask(FindPwdActivity activity, String account, String password, String authCode) {
		this.activity = activity;
		this.account = account;
		this.password = password;
		this.authCode = authCode;
	}

	@Override
	protected Object[] doInBackground(Void... params) {
		// Argument order is the account, "0", the new password, an empty slot, the code stored on
		// telAuthCodeInfo, then the code the user typed.
		ResetPwdRequest req = new ResetPwdRequest(activity, activity.cpInfo,
				account, "0", password, "",
				activity.telAuthCodeInfo.getValidCode(), authCode);
		Integer result = req.execute();
		return new Object[] { result, req.getStatusText() };
	}

	@Override
	protected void onPostExecute(Object[] result) {
		Integer resCode = (Integer) result[0];
		String msg = (String) result[1];
		if (200 == resCode.intValue()) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
