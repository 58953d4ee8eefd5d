/*
 * Binds an email address in the background and reports the outcome on the UI thread.
 * doInBackground sends the bind request with the activity's CP info and current valid auth code,
 * and onPostExecute shows the server's status text.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.request.BindEmailRequest;

/**
 * 绑定邮箱任务
 */
class BindEmailTask extends AsyncTask<Void, Void, Object[]> {
	private final String email;
	private final String code;
	final BindEmailActivity activity;

	BindEmailTask(BindEmailActivity activity, String email, String code) {
		this.activity = activity;
		this.email = email;
		this.code = code;
	}

	protected Object[] requestBind(Void... params) {
		BindEmailRequest request = new BindEmailRequest(activity, activity.cpInfo, email, code, activity.authCode
				.getValidCode(), "0");
		// execute blocks this worker thread; the code and text are boxed into an Object[] so both
		// reach onPostExecute.
		int statusCode = request.execute();
		String statusText = request.getStatusText();
		return new Object[] { statusCode, statusText };
	}

	protected void showBindResult(Object[] data) {
		int statusCode = (Integer) data[0];
		// Only 200 stores the email on the cached user info and closes the screen; any other code
		// just shows the text.
		if (statusCode == 200) {
			activity.userInfo.setEmail(email);
			Toast.makeText(activity, (String) data[1], Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, (String) data[1], Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(Object[] result) {
		showBindResult(result);
	}

	@Override
	protected Object[] doInBackground(Void... param) {
		return requestBind(param);
	}
}
