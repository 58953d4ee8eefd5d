/*
 * Runs the bind request for an email address on a background thread and reports the result on the
 * UI thread.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdateBindEmailProtocol;

/**
 * Binds an email address from the bind window with the typed code and the stored auth code.
 */
class EmailBindTask extends AsyncTask<Void, Void, Object[]> {
	final AccountSafeWindowActivity activity;
	private final String email;
	private final String code;

	EmailBindTask(AccountSafeWindowActivity owner, String email, String code) {
		activity = owner;
		this.email = email;
		this.code = code;
	}

	protected Object[] doInBackground(Void... params) {
		// protocol.execute2 blocks, so it runs here, off the UI thread. Its status code and status
		// text are packed for onPostExecute.
		UpdateBindEmailProtocol protocol = new UpdateBindEmailProtocol(activity, activity.mCpInfo, email, code, activity.authCodeInfo.getValidCode(), "0");
		int result = protocol.execute2();
		return new Object[] {result, protocol.getStatusText()};
	}

	@Override
	protected void onPostExecute(Object[] obj) {
		// The server's status text is shown in every case. Only status 200 stores the new email on
		// the user and closes the window.
		Toast.makeText(activity, (String) obj[1], Toast.LENGTH_SHORT).show();
		if ((Integer) obj[0] == 200) {
			activity.mUserInfo.setEmail(email);
			activity.finish();
		}
	}
}
