/*
 * Runs login through the app-supplied official callback. onPreExecute shows a progress dialog. The
 * background step passes the first two parameters to the callback's login and exchanges the text
 * it returns for session info. onPostExecute hands that JSON back to the callback.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行登录操作的任务
 */
class OfficialLoginTask extends AsyncTask<String, Void, String> {
	final BaseOfficialLoginActivity activity;

	OfficialLoginTask(BaseOfficialLoginActivity activity) {
		this.activity = activity;
	}

	protected String loginInBackground(String... params) {
		AnzhiUserCenter center = AnzhiUserCenter.getInstance();
		OfficialLoginCallback callback = center.getOfficialCallback();
		// With no registered callback nothing is sent and null comes back, which the post step
		// treats as empty.
		if (callback != null) {
			String text = callback.login(params[0], params[1]);
			String sessionInfo = center.exchangeSession(activity, text);
			return sessionInfo;
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialogNoFullScreen();
	}

	protected void showLoginResult(String result) {
		activity.dismissProgress();
		// The dialog is dismissed before this check, so an empty result ends silently with no
		// toast.
		if (TextUtils.isEmpty(result)) {
			return;
		}
		try {
			AnzhiUserCenter center = AnzhiUserCenter.getInstance();
			OfficialLoginCallback callback = center.getOfficialCallback();
			if (callback != null) {
				Logger.error("OfficialLoginTask", "official login result = " + result);
				// Parsing happens before the callback runs, so malformed JSON throws here and the
				// callback never sees it; code 200 closes every login page.
				JSONObject json = new JSONObject(result);
				callback.onOfficialLoginResult(result);
				int statusCode = json.optInt("code");
				String desc = json.optString("code_desc");

				if (statusCode == 200) {
					BaseOfficialLoginActivity.finishAll();
				} else {
					activity.showToast(desc, Toast.LENGTH_SHORT);
				}
			}
		} catch (JSONException e) {
			Logger.logError("OfficialLoginTask", e);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		showLoginResult(result);
	}

	@Override
	protected String doInBackground(String... params) {
		return loginInBackground(params);
	}
}
