/*
 * Runs the phone-bind request off the UI thread with the typed tel and code plus the valid code
 * kept in the activity's authCodeInfo, then shows the server's status text on the UI thread.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.UpdateBindTelProtocol;

/**
 * Binds a phone number from the bind window with the typed code and the stored auth code.
 */
class TelBindTask extends AsyncTask<Void, Void, Object[]> {
	final AccountSafeWindowActivity activity;
	private final String tel;
	private final String code;

	TelBindTask(AccountSafeWindowActivity owner, String tel, String code) {
		activity = owner;
		this.tel = tel;
		this.code = code;
	}

	protected Object[] doInBackground(Void... params) {
		UpdateBindTelProtocol protocol = new UpdateBindTelProtocol(activity, activity.mCpInfo, tel, code, activity.authCodeInfo.getValidCode(), "0");
		// The int result and the status text reach onPostExecute as a two-item array.
		int result = protocol.execute2();
		return new Object[] {result, protocol.getStatusText()};
	}

	@Override
	protected void onPostExecute(Object[] obj) {
		Toast.makeText(activity, (String) obj[1], Toast.LENGTH_SHORT).show();
		// Only 200 stores the new tel in mUserInfo and closes the window; any other result just
		// shows the text.
		if ((Integer) obj[0] == 200) {
			activity.mUserInfo.tel = tel;
			activity.finish();
		}
	}
}
