/*
 * Unbinds the user's phone off the UI thread and returns the status code and text. On HTTP 200 it
 * clears tel on the activity's user object, toasts the server's text and finishes. Any other
 * status only toasts the text and keeps the screen open.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.request.BindTelRequest;

class UnbindTelTask extends AsyncTask<Void, Void, Object[]> {
	private final String userName;
	private final String password;
	final UnbindTelActivity activity;
	UnbindTelTask(UnbindTelActivity activity,String userName, String password) {
		this.activity=activity;
		this.userName = userName;
		this.password = password;
	}

	
	protected Object[] requestUnbindTel(Void... params) {
		// Unbinds the phone number with BindTelRequest and mode "1", sending the given name,
		// password and the activity's current valid code.
		BindTelRequest request = new BindTelRequest(this.activity, activity.cpInfo, this.userName, this.password, 
				this.activity.authCodeInfo.getValidCode(), "1");
		int statusCode = request.execute();
		return new Object[] { Integer.valueOf(statusCode), request.getStatusText() };
	}

	
	protected void showResult(Object[] result) {
		int statusCode = ((Integer) result[0]).intValue();
		if (statusCode == 200) {
			// Clears the local phone field so the user object matches the server after a
			// successful unbind.
			this.activity.user.tel = null;
			Toast.makeText(this.activity, (String) result[1], Toast.LENGTH_SHORT).show();
			
			activity.finish();
		} else {
			Toast.makeText(this.activity, (String) result[1], Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(Object[] result) {
		showResult(result);
	}

	@Override
	protected Object[] doInBackground(Void... params) {
		return requestUnbindTel(params);
	}
}
