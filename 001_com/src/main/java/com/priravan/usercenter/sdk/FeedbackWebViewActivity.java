/*
 * Shows the feedback page in a web view. Unlike the other pages here, it overrides getRequestURL
 * with DeviceUtil.getUserWebUrl(), and its message adds a "telphone" field next to the time and
 * session token. Page script can show toasts through FeedbackJsCallJava.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * </p>
 */
public class FeedbackWebViewActivity extends BaseWebViewActivity {
		/**
		 * Bridge object exposed to the page script; it keeps the activity so the toast has a
		 * context.
		 */
		static class FeedbackJsCallJava implements JsBridgeInterface {
				final FeedbackWebViewActivity activity;

				FeedbackJsCallJava(FeedbackWebViewActivity context) {
						activity = context;
				}

				/**
				 * The method can be called by javascript<br>
				 */
				public void Toast(String str) {
						Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
				}
		}

		@Override
		public String getActionTitle() {
				return getString("title_feedback");
		}

		@Override
		public String getURL() {
				return "mweb";
		}

		@Override
		public String getRequestURL() {
				return DeviceUtil.getUserWebUrl();
		}

		@Override
		public String getInterfaceName() {
				return "feedbackSDKIndex";
		}

		@Override
		public JsBridgeInterface getJsCallJavaInterface() {
				return new FeedbackJsCallJava(this);
		}

		@Override
		public JSONObject getEXT() {
				return null;
		}

		@Override
		public JSONObject getMSG() {
				JSONObject msg = new JSONObject();
				try {
						msg.put("time", getTime());
						msg.put("sessiontoken", AnzhiUserCenter.getInstance()
								.getSessionToken());
						// The value comes from DeviceUtil.getDeviceInfoId for this activity, not
						// from anything the user types.
						msg.put("telphone", DeviceUtil.getDeviceInfoId(this));
				} catch (JSONException ex) {
						// A failed put is only logged; the message built so far is still returned.
						Logger.logError("FeedbackWebViewActivity", ex);
				}
				return msg;
		}

		@Override
		public void initIntent(Intent intent) {
		}
}
