/*
 * Requests a voice auth code off the main thread through GetNotLoginValidCodeProtocol, storing the
 * returned data into the shared AuthCodeInfo. On a result of 200 it starts the countdown with type
 * 20 and 60; otherwise it toasts the status text or a fixed network-error message.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.GetNotLoginValidCodeProtocol;

class VoiceAuthCodeTask extends AsyncTask {
	
	private final CPInfo cpInfo;
	private final AuthCodeInfo authCodeInfo;
	final FormValidator activity;
	VoiceAuthCodeTask(FormValidator activity, CPInfo cpInfo,
			AuthCodeInfo authCodeInfo) {
		this.activity = activity;
		this.cpInfo = cpInfo;
		this.authCodeInfo = authCodeInfo;
	}

	protected Object[] requestInBackground(Void... params) {
		GetNotLoginValidCodeProtocol protocol = new GetNotLoginValidCodeProtocol(activity.activity, cpInfo, authCodeInfo.getLoginName(), authCodeInfo.getTel(), authCodeInfo.getType());
		int result = protocol.execute2();
		authCodeInfo.setValidCode((String)protocol.getData());
		return new Object[]{Integer.valueOf(result), protocol.getStatusText()};
	}

	/**
	 * No progress dialog is dismissed here because requestVoiceAuthCode never shows one.
	 */
	protected void handleResult(Object[] objects) {
		int result = ((Integer)objects[0]).intValue();
		String message = (String)objects[1];
		if(result == 200) {
			activity.dispatchCountDown(20, 60);
		} else {
			Toast.makeText(activity.activity, TextUtils.isEmpty(message) ? "网络异常" : message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Object[]) result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The params are not forwarded; requestInBackground does not use them.
		return requestInBackground();
	}
	
}
