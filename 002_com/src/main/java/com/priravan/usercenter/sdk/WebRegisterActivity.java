/*
 * Shows the account registration web page and listens for the page to report success through the
 * AnzhiActivitys bridge. On success it stores the new uid, account name and session token, then
 * finishes the login flow through the handler. If an online check returns 200, it also saves the
 * user locally. While the activity lives, an SMS content observer watches for unread messages from
 * numbers starting with 106 whose body mentions 安智; it pulls the six-digit code after a known
 * prefix and passes it to the page's AZ.autoValidCode. The observer is registered before
 * super.onCreate and removed in onDestroy.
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
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import com.priravan.usercenter.market.db.TableAccount;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.control.DataControl;
import com.priravan.usercenter.sdk.db.UserTable;
import com.priravan.usercenter.sdk.protocol.CheckUserOnlineProtocol;
import com.priravan.usercenter.sdk.util.RequestAddressUtil;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class WebRegisterActivity extends BaseWebViewActivity {

	/**
	 * Handler message code sent by registerSuccess and handled in onHandlerMessage.
	 */
	public final int CODE_REG_SECCESS = 0x01;
	public static final String INTERFACE_NAME = "AnzhiActivitys";
	private final String INTERFACE = "mweb/account/1/reg?";
	protected final String webServiceID = "022";
	protected final String webServiceType = "0";
	private SmsContent smsContent;

	@Override
	public void initIntent(Intent intent) {
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		smsContent = new SmsContent(this, new Handler());
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsContent);
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public String getURL() {
		// The built URL has the form base + mweb/account/1/reg? +
		// serviceId=022&serviceVersion=…&serviceType=0&hideHeader=true&appkey=…&appchannel=…; the
		// trailing ? in INTERFACE starts the query string.
		String registURL = RequestAddressUtil.getWebLogin() + getInterfaceName() + "serviceId="
				+ webServiceID + "&serviceVersion=" + DeviceUtil.getSdkVersion() 
				+ "&serviceType=" + webServiceType + "&hideHeader="
				+ "true"	// 隐藏头部标志
				+ "&appkey=" + mCpInfo.getAppKey() + "&appchannel="
				+ DataControl.getInstance(WebRegisterActivity.this).getChannel();
		Log.e("xugh", "----url:"+registURL);
		return registURL;
	}
	
	@Override
	protected void clearCache(){
		// Removes session and persistent cookies so the registration page starts without an
		// earlier session; sync pushes the removal to storage.
		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(WebRegisterActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();

		cookieManager.setAcceptCookie(true);
		cookieManager.removeSessionCookie();
		cookieManager.removeAllCookie();
		cookieSyncManager.sync();
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void postWebView() {
		// Loads getURL directly with GET, with every parameter in the query string.
		mWebView.loadUrl(getURL());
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
		return new LoginJsCallJava();
	}

	@Override
	public String getActionTitle() {
		return "注册安智账号";
	}

	@Override
	public void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case CODE_REG_SECCESS:
			// Closes the activity stack, then reports a 200 success with no extra data through
			// LoginSuccessHandle.
			finishAll();
			LoginSuccessHandle successHandle = new LoginSuccessHandle(
					WebRegisterActivity.this);
			successHandle.successLogin(200, null);
			Log.w("tencent", "finish");
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void addJs(String st) {
		// Exposes a new LoginJsCallJava to the page under the name AnzhiActivitys.
		if(getJsCallJavaInterface() != null) {
			mWebView.addJavascriptInterface(getJsCallJavaInterface(), WebRegisterActivity.INTERFACE_NAME);
		}
	}

	/**
	 * javascript callback java
	 * 
	 */
	class LoginJsCallJava implements JsBridgeInterface {
		@JavascriptInterface
		public void registerSuccess(String login) {
			// Expects JSON holding uid, account and sid. An empty string is ignored, and malformed
			// JSON is logged.
			if (TextUtils.isEmpty(login)) {
				return;
			}
			JSONObject json;
			try {
				json = new JSONObject(login);
				String uid = json.optString("uid");
				String account = json.optString("account");
				String sid = json.optString("sid");
				
				// The user info and session token are set, and the success message sent, only when
				// all three values are non-empty.
				if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(uid)
						&& !TextUtils.isEmpty(account)) {
					mUserInfo.setLoginName(account);
					mUserInfo.setUid(uid);
					mCenter.setSessionToken(sid);

					sendMessage(CODE_REG_SECCESS);
				}
				
				// The online check runs on a pool thread. On status 200 the account is written to
				// both TableAccount and UserTable, together with the current session token and
				// uid.
				final CheckUserOnlineProtocol protocol = new CheckUserOnlineProtocol(WebRegisterActivity.this,
						mCpInfo);
				ThreadPools.getCachedPool().execute(new Runnable() {
					@Override
					public void run() {
						int state = protocol.execute2();
						if (state == 200) {
							TableAccount.getInstance(WebRegisterActivity.this).insertUserInfo(
									WebRegisterActivity.this, mUserInfo);
							UserTable.getInstance(WebRegisterActivity.this).insertUser(
									mUserInfo);
							UserTable
									.getInstance(WebRegisterActivity.this)
									.setSesseionToken(
											mCenter.getSessionToken());
							UserTable.getInstance(WebRegisterActivity.this)
									.setUid(mUserInfo.getUid());
						}   
					}
				});
				
			} catch (JSONException e) {
				Log.e("xugh", "registerSuccess:E:"+e);
				e.printStackTrace();
			}
		}
	}


	@Override
	protected void onDestroy() {
		if(smsContent!=null){
			getContentResolver().unregisterContentObserver(smsContent); 
		}
		super.onDestroy();
	}
	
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
			// Queries the newest unread inbox message whose address begins with 106.
			cursor = activity.getContentResolver().query(Uri.parse(SMS_URI_INBOX),
					new String[] { "_id", "address", "body", "read" },
					"address like '106%' and read=?", new String[] { "0" },
					"date desc");
			if (cursor != null) {
				cursor.moveToFirst();
				// Only the first row is examined, and a message whose body lacks 安智 is ignored.
				if (cursor.moveToFirst()) {
					String smsbody = cursor.getString(cursor.getColumnIndex("body"));  
					if(!smsbody.contains("安智")) {
						cursor.close();
						return;
					}
					// Each row pairs a prefix with the code pattern. The first regex finds the
					// prefix plus the code, and the second takes the six digits from that match;
					// for example, 验证码是：123456 yields 123456, and the first row that matches ends
					// the loop.
					String [][] words = {
							{"验证码是：","\\d{6}"},
							{"验证码为:","\\d{6}"}
					};
					for(int i = 0; i < words.length; i ++) {
						Pattern p = Pattern.compile(words[i][0]+ words[i][1]);  
				        Matcher matcher = p.matcher(smsbody);  
				        if(matcher.find()) {
				        	String result = matcher.group();
				        	Pattern p1 = Pattern.compile(words[i][1]);  
					        Matcher matcher1 = p1.matcher(result);  
					        if(matcher1.find()) {
					        	String checkcode = matcher1.group();
					        	mWebView.loadUrl("javascript:AZ.autoValidCode('"+checkcode+"')");
					        	break;
					        }
				        }
					}
				}
			}
			// Closes the cursor on the paths that did not return early.
			if (cursor != null) {
				cursor.close();
			}

		}
	}
}
