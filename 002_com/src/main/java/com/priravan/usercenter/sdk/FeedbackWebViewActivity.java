/*
 * Feedback page built on the shared web view. Unlike the record pages, it overrides the request
 * URL with the user web URL and adds a device id to the message. Leaving by toolbar or back key
 * notifies any registered key-back callback with the tag Feedback before finishing.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈页面
 * 
 */
public class FeedbackWebViewActivity extends BaseWebViewActivity {
	public static int fromTag;

	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return new FeedbackJsCallJava(this);
	}

	@Override
	public String getActionTitle() {
		return getString("anzh_title_customer");
	}

	@Override
	public void initIntent(Intent intent) {
		
	}

	@Override
	public String getURL() {
		return "mweb";
	}

	@Override
	public String getRequestURL() {
		// Replaces the parent's request URL with the one returned by DeviceUtil.getUserWebUrl().
		return DeviceUtil.getUserWebUrl();
	}

	@Override
	public String getInterfaceName() {
		return "feedbackSDKIndex";
	}
	
	@Override
	public void onNaviBack() {
		// The callback is optional; when none is registered the page just finishes.
		if (AnzhiUserCenter.getInstance().getKeybackCall() != null) {
			AnzhiUserCenter.getInstance().getKeybackCall()
					.KeybackCall("Feedback");
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onNaviBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public JSONObject getMSG() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("time", getTime());
			obj.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			// The device info id is sent under the key telphone, alongside the time and the
			// session token.
			obj.put("telphone", DeviceUtil.getDeviceInfoId(this));
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return obj;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

}
