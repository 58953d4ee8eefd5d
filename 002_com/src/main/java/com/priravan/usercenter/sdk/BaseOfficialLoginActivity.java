/*
 * Shared login handling for official-login screens. startLogin runs OfficialAccountLoginTask with
 * the username and password, and handleLoginResult parses the returned JSON. It decrypts the "msg"
 * field with DesCipher, keyed by the CP secret, then branches on "sc": "200" hands the account to
 * LoginResultThread, and anything else opens the bind screen with the decrypted text.
 * onHandlerMessage case 1 reads per-account message and gift flags to notify the remind listener,
 * then starts the gift timer.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.inter.OfficialLoginCallback;
import com.priravan.usercenter.sdk.item.RemindMrg;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONObject;

/**
 * 需要使用官方登录时需继承此类实现，避免重复代码
 *
 */
public abstract class BaseOfficialLoginActivity extends BaseActivity {

	OfficialLoginCallback officialCallback;
	AnzhiUserCenter userCenter;
	SharedPreferences officeAccountPrefs;
	SharedPreferences lastLoginPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate because BaseActivity.onCreate calls createView, and a
		// subclass may read these fields there. Both officeAccountPrefs and lastLoginPrefs open
		// the same "anzhi_sdkcfg" file.
		userCenter = AnzhiUserCenter.getInstance();
		officialCallback = userCenter.getOfficialCallback();
		officeAccountPrefs = getSharedPreferences("anzhi_sdkcfg",
				Context.MODE_PRIVATE);
		messagePrefs = getSharedPreferences("new_message", Context.MODE_PRIVATE);
		lastLoginPrefs = getSharedPreferences("anzhi_sdkcfg",
				MODE_PRIVATE);
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("NewApi")
	public void startLogin(String username, String password) {
		OfficialAccountLoginTask task = new OfficialAccountLoginTask(this);
		task.execute(username, password);
	}

	private SharedPreferences messagePrefs;
	String accountName;

	final void handleLoginResult(String result) {
		try {
			// When no official callback is registered, the result is ignored entirely.
			if (officialCallback != null) {
				Logger.debug("BaseOfficialLoginActivity",
						"official login result = " + result);
				Log.e("devlog", "official login result ==" + result);
				/* 处理msg字符串 */
				JSONObject jsMsg = new JSONObject(result);
				String msg = jsMsg.getString("msg");
				// Needs CPInfo to be set, because its secret is the decryption key.
				String miwen = DesCipher.decrypt(msg, AnzhiUserCenter
						.getInstance().getCPInfo().getSecret());
				Logger.debug("BaseOfficialLoginActivity", "msg===" + miwen);
				String sc = jsMsg.getString("sc");//
				JSONObject jsAccount = new JSONObject(miwen);
				String outh = jsAccount.optString("id");
				String accountType = jsAccount.optString("type");
				jsAccount.optString("gameUser");
				Log.e("devlog", "sc==" + sc);
				if ("200".equals(sc)) {
					new LoginResultThread(this, jsAccount).start();
				} else {
					// For a "O" account, the decrypted sid becomes the session token, both in
					// memory and in UserDatabase, before the bind screen opens.
					if ("O".equals(accountType)) {// O类型的账号
						String sid = jsAccount.optString("sid");
						AnzhiUserCenter.getInstance().setSessionToken(sid);
						UserDatabase.getInstance(this).saveSessionToken(sid);
					}
					// 绑定安智
					Intent intent = new Intent(this,
							BindanzhiAccountAcivity.class);
					intent.putExtra("accountmsg", miwen);// 向绑定界面传递绑定需要的信息
					Log.e("devlog", "//启动安智绑定账号界面" + sc);
					startActivity(intent);
					// Closes every registered SDK activity, this one included, after the bind
					// screen has been started.
					finishAll();
				}
			}
		} catch (Exception e) {
			Logger.logError("BaseOfficialLoginActivity", e);
			showToast(getString("user_login_error"), Toast.LENGTH_SHORT);
		}
	}


	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		/**
		 * 获取消息，礼包数量成功之后的消息提醒处理
		 */
			case 1:
				// 提醒收取礼包，消息。
				FloatIconControl imageControl = FloatIconControl
						.getInstance(this);
				// -------------消息消息提醒数量处理
				boolean isNewMessage = messagePrefs.getBoolean(
						accountName+"message", false);
				if (isNewMessage) {
					if (AnzhiUserCenter.getInstance().getOnreferdate() != null) {
						AnzhiUserCenter
								.getInstance()
								.getOnreferdate()
								.onRemindSelected(
										new RemindMrg("message",
												true), 1);
					}
				}
				// -------------礼包消息提醒数量处理
				boolean isNewGift = messagePrefs.getBoolean(
						accountName+"gift", false);
				if (isNewGift) {
					if (AnzhiUserCenter.getInstance().getOnreferdate() != null) {
						AnzhiUserCenter
								.getInstance()
								.getOnreferdate()
								.onRemindSelected(
										new RemindMrg("gift", true),
										1);
					}
				}
				// The gift timer starts whether or not either flag was set.
				imageControl.startGiftTimer();
				break;
		}
	}

}
