/*
 * Clears the payment password through an UpdatePayStatusRequest with mode flag 0. It sends the
 * typed password, the phone number from telInput and the activity's current valid code.
 * doInBackground returns an array of the status code and status text, and onPostExecute hands it
 * to showResult on the UI thread.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.request.UpdatePayStatusRequest;

class PwdClearTask extends AsyncTask<Void, Void, Object[]> {
	private final String password;
	final PwdSettingClearActivity activity;

	PwdClearTask(PwdSettingClearActivity activity,String password) {
		this.activity = activity;
		this.password = password;
	}

	
	/**
	 * Runs on the background thread and reads telInput there. Slot 0 of the result is the status
	 * as an Integer, slot 1 the server's status text.
	 */
	protected Object[] requestPwdClear(Void... params) {
		UpdatePayStatusRequest request = new UpdatePayStatusRequest(this.activity, activity.cpInfo, "", this.password,
				this.activity.telInput.getText().toString(), this.activity.authCodeInfo.getValidCode(), 0);
		int statusCode = request.execute();
		return new Object[] { Integer.valueOf(statusCode), request.getStatusText() };
	}

	
	protected void showResult(Object[] result) {
		int statusCode = ((Integer) result[0]).intValue();
		if (statusCode == 200) {
			Toast.makeText(this.activity, (String) result[1], Toast.LENGTH_SHORT).show();
			Intent intent = this.activity.getIntent();
			// The caller reads ispaypwd 0 from the returned intent, with result code 100, to learn
			// that the password is now cleared.
			intent.putExtra("ispaypwd", 0);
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
		return requestPwdClear(params);
	}
}
