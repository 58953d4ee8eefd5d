/*
 * Registers a new account off the UI thread with RegisterRequest and returns the status code and
 * text. On HTTP 200 it toasts success and builds a login-result JSON from the center's user info
 * and session token. It passes that JSON to the registered callback, stores the form's login name
 * on the center's user info and closes every registration screen through
 * RegisterActivity.finishAll. On any other status it re-enables normalButton and shows the
 * server's status text.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.widget.Toast;

import com.priravan.usercenter.sdk.request.RegisterRequest;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.item.UserInfo;

class RegisterTask extends AsyncTask<Void, Void, Object[]> {
	private final String userName, password, loginName, email, phone, validCode;
	RegisterRequest registerRequest = null;
	final RegisterActivity activity;

	RegisterTask(RegisterActivity activity, String userName, String password,String loginName,String email, String phone, String validCode) {
		this.activity=activity;
		this.userName = userName;
		this.password = password;
		this.loginName = loginName;
		this.email = email;
		this.phone = phone;
		this.validCode = validCode;
	}

	protected Object[] registerUser(Void... params) {
		// The base context rather than the activity is given to the request.
		this.registerRequest = new RegisterRequest(this.activity.getBaseContext(), activity.cpInfo, this.userName,
				this.password, this.loginName,this.email, this.phone, this.validCode);
		int result = this.registerRequest.execute();
		return new Object[] { Integer.valueOf(result), this.registerRequest.getStatusText() };
	}

	protected void showResult(Object[] result) {
		// The progress dialog is dismissed before either branch, so it never stays up after the
		// task ends.
		this.activity.dismissProgress();
		Integer statusCode = (Integer) result[0];
		String statusText = (String) result[1];
		if (statusCode.intValue() == 200) {
			this.activity.showToast(this.activity.getString("user_reg_success"), Toast.LENGTH_SHORT);

			try {
				UserInfo userInfo = AnzhiUserCenter.getInstance().getUserInfo();
				// This JSON carries the login name held before it is overwritten with the form's
				// value below.
				String jsonPackage = CallbackJsonBuilder.buildLoginResult(statusCode.intValue(), statusText,
						userInfo.getLoginName(), userInfo.getNickname(),
						AnzhiUserCenter.getInstance().getSessionToken(), userInfo.getUid());
				if (AnzhiUserCenter.getInstance().getCallback() != null) {
					AnzhiUserCenter.getInstance().getCallback().onCallback(this.activity.cpInfo, jsonPackage);
				}
				AnzhiUserCenter.getInstance().getUserInfo().setLoginName(this.loginName);
				AnzhiUserCenter.getInstance().getUserInfo().setNickname(userInfo.getNickname());
			}catch (Exception e) {  
				Logger.logError("RegisterTask", e);
            }
            RegisterActivity.finishAll();
			return;
		}
		// Failure leaves the registration screen open and makes normalButton clickable again.
		this.activity.normalButton.setClickable(true);
		this.activity.showToast(statusText, Toast.LENGTH_SHORT);
	}

	@Override
	protected void onPostExecute(Object[] result) {
		showResult(result);
	}

	@Override
	protected Object[] doInBackground(Void... params) {
		return registerUser(params);
	}
}
