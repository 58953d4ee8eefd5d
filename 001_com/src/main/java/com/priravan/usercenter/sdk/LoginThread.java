/*
 * Performs a login request off the UI thread with the given name and password, the center's CP
 * info and its server id. On HTTP 200 it builds a JSON result from the request status and the
 * center's stored user info and session token. It hands that result to the registered callback, if
 * there is one, and closes the activity. On any other status it starts RemoveAccountThread for
 * this name and shows the server's message or a fallback string.
 */
package com.priravan.usercenter.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.request.LoginRequest;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;
import com.priravan.usercenter.sdk.item.UserInfo;

class LoginThread extends Thread {
	private final String userName, password;
	final LoginActivity activity;

	LoginThread(LoginActivity activity, String userName, String password) {
		this.activity = activity;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public void run() {
		LoginRequest request = new LoginRequest(this.activity, AnzhiUserCenter.getInstance().getCPInfo(), this.userName,
				this.password, AnzhiUserCenter.getInstance().getServerId());
		// Only status 200 counts as success. Every other value, including error codes from
		// execute, goes to the failure branch.
		if (200 == request.execute()) {
			this.activity.dismissProgress();
			UserInfo userInfo = AnzhiUserCenter.getInstance().getUserInfo();
			String jsonPackage = CallbackJsonBuilder.buildLoginResult(request.getStatusCode(),
					request.getStatusText(), userInfo.getLoginName(), userInfo.getNickname(),
					AnzhiUserCenter.getInstance().getSessionToken(), userInfo.getUid());
			// No callback is registered when getCallback returns null, so the result is then
			// dropped, but the activity still finishes.
			if (AnzhiUserCenter.getInstance().getCallback() != null) {
				AnzhiUserCenter.getInstance().getCallback()
						.onCallback(AnzhiUserCenter.getInstance().getCPInfo(), jsonPackage);
			}
			this.activity.finish();
		} else {
			// Clears the saved session token for this name on another thread, so a failed stored
			// login is not offered again.
			new RemoveAccountThread(this, this.userName).start();
			this.activity.dismissProgress();
			String error = request.getStatusText();
			// An empty status text falls back to the localized user_login_error string.
			if (TextUtils.isEmpty(error)) {
				error = this.activity.getString("user_login_error");
			}
			this.activity.showToast(error, Toast.LENGTH_SHORT);
		}
	}
}
