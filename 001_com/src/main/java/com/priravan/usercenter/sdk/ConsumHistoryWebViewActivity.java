/*
 * Shows the consumption history page in a web view by supplying the values BaseWebViewActivity
 * asks for: a title, the interface name "toConsumRecord", the "mweb" URL part, no extension
 * object, and a message holding the time and the current session token. Script in the page can
 * call back into Java through ConsumHistoryJsCallJava, whose one method shows a short toast.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费历史界面<br>
 * 使用WebView显示消费记录并且有Java与Javascript相互调用<br>
 *
 */
public class ConsumHistoryWebViewActivity extends BaseWebViewActivity {

		/**
		 * Bridge object handed to the page; it holds the activity so a toast shows in that
		 * activity's context.
		 */
		static class ConsumHistoryJsCallJava implements JsBridgeInterface {

				final ConsumHistoryWebViewActivity activity;

				ConsumHistoryJsCallJava(ConsumHistoryWebViewActivity context) {
						activity = context;
				}

				/**
				 * The method can be called by javascript<br>
				 */
				public void Toast(String str) {
						Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
				}
		}

		public ConsumHistoryWebViewActivity() {
				super();
		}

		@Override
		public String getActionTitle() {
				return getString("title_consum_history");
		}

		@Override
		public String getInterfaceName() {
				return "toConsumRecord";
		}

		@Override
		public JsBridgeInterface getJsCallJavaInterface() {
				return new ConsumHistoryJsCallJava(this);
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
				} catch (JSONException ex) {
						// On a failed put the error is only logged, and the partly filled message
						// is still returned.
						Logger.logError("ConsumHistoryWebViewActivity", ex);
				}
				return msg;
		}

		@Override
		public String getURL() {
				return "mweb";
		}

		@Override
		public void initIntent(Intent intent) {
		}
}
