/*
 * Fetches the pay-password status off the main thread with QueryPayStatusRequest. On HTTP 200 it
 * stores the result in the activity's payPwdSet and redraws through refreshPwdStatus.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;

import com.priravan.usercenter.sdk.request.QueryPayStatusRequest;
import com.priravan.usercenter.sdk.util.Logger;

import org.apache.http.HttpStatus;

class PwdStatusTask extends AsyncTask<Void, Void, Integer> {
	QueryPayStatusRequest request;

	PwdStatusTask(AnzhiCurrencyActivity activity) {
		this.activity = activity;
		// The request is built in the constructor, so activity.cpInfo must already be set when the
		// task is created.
		request = new QueryPayStatusRequest(this.activity, activity.cpInfo);
	}

	protected Integer doInBackground(Void... params) {
		return request.execute();
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Any other status is dropped without feedback to the user.
		if (result == HttpStatus.SC_OK) {
			activity.payPwdSet = (Integer) request.getResult();
			Logger.info("PwdStatusTask", "mPwdstatusResult:" + activity.payPwdSet);
			activity.refreshPwdStatus();
		}
	}

	final AnzhiCurrencyActivity activity;
}
