/*
 * Shows the password reset web page and helps it along. onCreate registers an SMS observer before
 * the base setup runs. postWebView loads the URL that getURL builds from the stored login names,
 * and the page calls back through the bridge that addJs registers. When a new unread SMS holds a
 * six-digit code, the observer pushes it into the page through a JavaScript call, and the bridge
 * reacts to a finished reset by closing this screen or by dropping the account's token and opening
 * the login screen. onDestroy unregisters the observer, which ties the observer to this activity's
 * lifecycle.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.priravan.usercenter.market.db.TableAccount;
import com.priravan.usercenter.sdk.control.DataControl;
import com.priravan.usercenter.sdk.db.UserTable;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.RequestAddressUtil;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class ForgetPwdwebActivity extends BaseWebViewActivity {
	private String currentAccount;
	private final String INTERFACE = "mweb/account/1/password/";
	protected final String webServiceID = "022";
	protected final String webServiceType = "0";
	private SmsContent smsContent;


	@Override
	public void initIntent(Intent intent) {

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The observer gets a Handler made on the calling thread, so onChange runs on the main
		// thread and can call mWebView.loadUrl directly.
		smsContent = new SmsContent(this, new Handler());
		/**
         * 注册短信变化监听
         */
		this.getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsContent);
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("NewApi") 
	protected void postWebView() {
		String url = getURL();
		mWebView.loadUrl(url);

	}

	@Override
	public String getURL(){
		if(!TextUtils.isEmpty(currentAccount)){

		}

		// Gathers every stored login name into a comma-separated list. Each name is encoded on its
		// own, so a comma inside a name cannot split it: "a b" and "c" give "a%20b,c". Empty names
		// are skipped, and with no names the account parameter is left empty.
		List<UserInfo> userInfos = TableAccount.getInstance(this).getallUserinfo();
		StringBuilder accounts = new StringBuilder();
		if(userInfos!=null && userInfos.size()>0){
			for(UserInfo info : userInfos){
				if(!TextUtils.isEmpty(info.getLoginName())){
					accounts.append( Uri.encode(info.getLoginName()) + ",");
				}
			}
			// Drops the trailing comma the loop leaves after the last name.
			if (accounts.length() > 0)
				accounts.deleteCharAt(accounts.length()-1);
		}

		// Builds the resetpwd URL from the web login base and INTERFACE, with the fixed serviceId
		// 022 and serviceType 0; the login names are URL-encoded and then joined.
		return RequestAddressUtil.getWebLogin() + getInterfaceName()
		+ "resetpwd" + "?"
		+ "serviceId" + "=" + this.webServiceID
		+ "&" + "serviceVersion" + "=" + DeviceUtil.getSdkVersion()
		+ "&" + "serviceType" + "=" + this.webServiceType
		+ "&" + "hideHeader" + "=" + "true"
		+ "&" + "account" + "=" + accounts.toString()
		+ "&" + "appkey" + "=" + mCpInfo.getAppKey()
		+ "&" + "appchannel" + "=" + DataControl.getInstance(this).getChannel()
		;
	}

	@Override
	public String getInterfaceName() {
		return INTERFACE;
	}

	@Override
	public JSONObject getMSG() {
		return null;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return new ResetJsCallJava();
	}

	@Override
	public String getActionTitle() {
		return "找回密码";
	}

	/**
	 * Reacts to any change under the SMS provider by reading the newest matching inbox message and
	 * looking for a verification code in it.
	 */
	public class SmsContent extends ContentObserver {
		public static final String SMS_URI_INBOX = "content://sms/inbox";
		private Activity activity = null;

		public SmsContent(Activity activity, Handler handler) {
			super(handler);

			this.activity = activity;
		}
		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			Cursor cursor = null;
			// Reads only unread inbox messages whose sender starts with 106, newest first; only
			// the first row is examined.
			cursor = activity.getContentResolver().query(Uri.parse(SMS_URI_INBOX),
					new String[] { "_id", "address", "body", "read" },
					"address like '106%' and read=?",
					new String[] { "0" }, "date desc");

			if (null == cursor) {
				return;
			}


			if (cursor != null) {

				cursor.moveToFirst();
				if (cursor.moveToFirst()) { // must check the resultset
					String smsbody = cursor.getString(cursor
							.getColumnIndex("body"));
					// A body without the fixed marker text is ignored, and the cursor is closed
					// before the early return.
					if (!smsbody.contains("安智")) {
						cursor.close();
						return;
					}
					Log.e("sms", "smsbody received");
					// Each row pairs a fixed prefix with a six-digit pattern. The combined pattern
					// ties the code to its prefix, then the digit pattern alone pulls it out, so a
					// body holding the prefix and 123456 yields "123456". The loop stops at the
					// first pair that matches.
					String[][] words = { { "验证码是：", "\\d{6}" },
							{ "验证码为:", "\\d{6}" },

					};
					for (int i = 0; i < words.length; i++) {
						Pattern p = Pattern.compile(words[i][0]+ words[i][1]);
						Matcher matcher = p.matcher(smsbody);
						if (matcher.find()) {
							String result = matcher.group();
							p = Pattern.compile(words[i][1]);
							matcher = p.matcher(result);
							if (matcher.find()) {
								String checkcode = matcher.group();
								// Hands the code to the page's script so the form is filled
								// without typing.
								mWebView.loadUrl("javascript:AZ.autoValidCode('"+checkcode+"')");

								break;
							}
						}
					}
				}
			}

			/**
			 * 手动关闭游标
			 */
			cursor.close();
		}
	}

	/**
	 * Exposes the reset bridge to page script under a fixed name; the st argument is not used.
	 */
	@Override
	protected void addJs(String st) {
		if(getJsCallJavaInterface() != null){
			mWebView.addJavascriptInterface(getJsCallJavaInterface(), "AnzhiActivitys");
		}
	}

	@Override
	protected void onDestroy() {
		if(smsContent != null)
			this.getContentResolver().unregisterContentObserver(smsContent);
		super.onDestroy();

	}

	/**
	 * Methods that page script calls once a reset has finished.
	 */
	class ResetJsCallJava implements JsBridgeInterface{

		/**
		 * 重置密码成功，关闭当前页面
		 */
		@JavascriptInterface
		public void resetPasswordSuccess() {
			// The no-argument overload only closes this screen and leaves stored tokens as they
			// are.
			ForgetPwdwebActivity.this.finish();
		}

		/**
		 * 重置密码成功的回调，参数：重置密码成功的账号和提示信息
		 * */
		@JavascriptInterface
		public void resetPasswordSuccess(String loginName, String toast) {
			// The two-argument overload clears this account's stored token, opens the login screen
			// and shows the page's message there.
			Logger.error("ResetPwd", "resetPasswordSuccess()"+loginName +", "+toast );//清除该用户登录信息，回到登录界面
			ForgetPwdwebActivity.finishAll();
			UserTable.getInstance(ForgetPwdwebActivity.this).delUserToken(loginName);
			UserTable.getInstance(ForgetPwdwebActivity.this).delUserToken(loginName);
			//跳转到登录界面
			Intent intent = new Intent(ForgetPwdwebActivity.this, NewLoginActivity.class);
			ForgetPwdwebActivity.this.startActivity(intent);
			ForgetPwdwebActivity.this.showToast(toast, Toast.LENGTH_SHORT);
		}

		@JavascriptInterface
		public void removeLoginName(String loginName) {
			
		}

	}
}
