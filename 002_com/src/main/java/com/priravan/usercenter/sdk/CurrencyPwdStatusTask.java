/*
 * Asks the server whether a payment password is set and stores the answer on the currency
 * activity. The request object is built in the constructor, executed in doInBackground and read
 * again in onPostExecute on the UI thread.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;

import com.priravan.usercenter.sdk.protocol.QueryPayStatusProtocol;
import com.priravan.usercenter.sdk.util.Logger;

class CurrencyPwdStatusTask extends AsyncTask<Void, Void, Integer> {
	
    final AnzhiCurrencyActivity activity;
    QueryPayStatusProtocol statusRequest;
    
	 CurrencyPwdStatusTask(AnzhiCurrencyActivity owner) {
		 activity = owner;
		 statusRequest = new QueryPayStatusProtocol(activity, activity.cpInfo);
	 }

	 @Override
	/**
	 * doInBackground(http请求在后台线程中)
	 */
	protected Integer doInBackground(Void... params) {
		return statusRequest.execute2();
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		if (result == 200 && statusRequest.getData() != null) {
			// The response data must be an Integer; a 200 with null data leaves payPwdSet and the
			// screen unchanged.
			activity.payPwdSet = (Integer) statusRequest.getData();
			Logger.error("AnzhiCurrencyActivity", "mPwdstatusResult:"+activity.payPwdSet);
			activity.refreshPwdStatus();
		}
	}
	

	
}
