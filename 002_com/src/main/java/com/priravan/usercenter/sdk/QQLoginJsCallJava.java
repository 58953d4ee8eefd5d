/*
 * A bridge that page script calls once the third-party login page finishes. The page sends JSON
 * whose msg field holds the user data, encrypted with the game's secret. On success, the session
 * and user are stored in memory and in UserDatabase. Then a login result is handed to the
 * activity.
 */
package com.priravan.usercenter.sdk;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

import org.json.JSONException;
import org.json.JSONObject;

class QQLoginJsCallJava implements JsBridgeInterface {

	final OpenLoginforQQActivity activity;
	
	QQLoginJsCallJava (OpenLoginforQQActivity activity) {
		this.activity = activity;
	}
	
	@JavascriptInterface
	public void authlogin(String params) {
		// Bad JSON, whether in params or in the decrypted text, lands in the outer catch, so
		// nothing is stored.
		try {
			JSONObject resultJson = new JSONObject(params);
			// A missing sc reads as 0, so such a reply is only logged and ignored.
			int sc = resultJson.optInt("sc");
			String st = resultJson.optString("st");

			Logger.error(OpenLoginforQQActivity.class.getSimpleName(), "code = " + sc + "desc = " + st);
			if (sc == 200){
				String msg = resultJson.optString("msg");
				String dep = "";

				// A failed decryption is logged and leaves dep empty, which skips the whole login
				// below.
				try {
					dep = DesCipher.decrypt(msg, AnzhiUserCenter.getInstance()
							.getCPInfo().getSecret());
				} catch (Exception e) {
					Logger.logError("", e);
				}
				
				if (!TextUtils.isEmpty(dep)) {
					JSONObject infoJson = new JSONObject(dep);

	                // Any missing field becomes an empty string rather than null.
	                String sessionToken = infoJson.optString("sessiontoken");
	                String loginName = infoJson.optString("loginName");
	                String nickName = infoJson.optString("nickname");
	                String uid = infoJson.optString("uid");

	                //标识用户已经登录
	                AnzhiUserCenter.islogin = true;
	                //保存sessionToken
	                AnzhiUserCenter.getInstance().setSessionToken(sessionToken);
	                AnzhiUserCenter.getInstance().getUserInfo().setLoginName(loginName);
	                AnzhiUserCenter.getInstance().getUserInfo().setNickname(nickName);
	                AnzhiUserCenter.getInstance().getUserInfo().setUid(uid);
	                
	                // These saves run after the in-memory user is filled, so saveUser writes the
	                // new name, nickname and uid.
	                UserDatabase.getInstance(activity).saveSessionToken(sessionToken);
	                UserDatabase.getInstance(activity).saveUser(
	                        AnzhiUserCenter.getInstance().getUserInfo());
	                
	                // The token is read back from the user centre, so it must be set above before
	                // this call.
	                String callbackJson = CallbackJsonBuilder.buildLoginResult(sc, st, loginName, nickName,
	                        AnzhiUserCenter.getInstance().getSessionToken(), uid);
	                // The activity gets the result as message 1, with the callback JSON as its
	                // payload.
	                activity.sendMessage(1, callbackJson);
				}
			}
		} catch (JSONException e) {
			Logger.logError("", e);
		}
	}
}
