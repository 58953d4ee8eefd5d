/*
 * Unbinds the user's email with BindEmailRequest and mode "1" off the UI thread. It sends the
 * current email, the typed code and the activity's valid code. On HTTP 200 it clears the local
 * email, toasts the server's text and finishes. Otherwise it only toasts the server's text.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.request.BindEmailRequest;

class UnbindEmailTask extends AsyncTask<Void, Void, Object[]> {
	private final String validCode;
	final UnbindEmailActivity activity;

	UnbindEmailTask(UnbindEmailActivity activity,String validCode) {
		this.activity=activity;
		this.validCode = validCode;
	}

	
	protected Object[] requestUnbindEmail(Void... params) {
		// Slot 0 of the result is the status as an Integer, slot 1 the server's status text.
		BindEmailRequest request = new BindEmailRequest(this.activity, activity.cpInfo, 
				this.activity.user.getEmail(), this.validCode,activity.authCodeInfo.getValidCode(), "1");
		int statusCode = request.execute();
		return new Object[] { Integer.valueOf(statusCode), request.getStatusText() };
	}

	
	protected void showResult(Object[] result) {
		int statusCode = ((Integer) result[0]).intValue();
		if (statusCode == 200) {
			// Clears the email on the activity's user object so it matches the server after a
			// successful unbind.
			this.activity.user.setEmail(null);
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
		return requestUnbindEmail(params);
	}
}
