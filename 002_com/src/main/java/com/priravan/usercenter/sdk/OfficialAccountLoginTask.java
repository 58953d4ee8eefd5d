/*
 * Runs the official-account login in the background under a progress dialog. It passes account,
 * password, device id and app key to the login callback and hands a non-empty reply to
 * handleLoginResult.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.priravan.usercenter.sdk.util.DeviceUtil;

import org.json.JSONObject;

/**
 * 子线程用于向服务器请求登录数据
 * 
 */
class OfficialAccountLoginTask extends AsyncTask<String, Void, String> {
	final BaseOfficialLoginActivity activity;
	OfficialAccountLoginTask(BaseOfficialLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialogNoFullScreen();
	}

	@Override
	protected String doInBackground(String... params) {
		JSONObject result = new JSONObject();
		// Without a callback the task returns null, which onLoginResult treats as an empty reply.
		if (null != activity.officialCallback) {
			// Callers must pass the account first and the password second; fewer params throw
			// ArrayIndexOutOfBoundsException.
			String account = params[0];
			String password = params[1];
			String deviceId = DeviceUtil.getDeviceId(activity);
			String deviceToken = deviceId;
			String strResult = activity.officialCallback.login(account, password,
					deviceToken, activity.userCenter.getCPInfo().getAppKey());
			Log.e("devlog", "取得返回值=="+strResult);
			return strResult;
		}
		return null;
	}

	protected void onLoginResult(String result) {
		activity.dismissProgress();
		// An empty or null reply only closes the dialog; nothing else is reported.
		if (TextUtils.isEmpty(result)) {
			
		} else {
			activity.handleLoginResult(result);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		onLoginResult(result);
	}

}
