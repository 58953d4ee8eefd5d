/*
 * Web view screen for one order's record: it takes an order id from the intent and supplies a JSON
 * message with the time and that id under interface name "queryOrderRecord". It has no JS bridge
 * and no title.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.content.Intent;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderRecodeWebViewActivity extends BaseWebViewActivity {
	private String orderId;

	@Override
	public void initIntent(Intent data) {
		// Without the extra, orderId stays null, and org.json's put with a null value leaves
		// "orderid" out of the message.
		orderId = data.getStringExtra("EXTRA_ORDER_ID");
	}

	@Override
	public String getURL() {
		return "mweb";
	}

	@Override
	public String getInterfaceName() {
		return "queryOrderRecord";
	}

	@Override
	public JSONObject getMSG() {
		JSONObject msg = new JSONObject();
		try {
			msg.put("time", getTime());
			msg.put("orderid", orderId);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return msg;
	}
	
	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return null;
	}

	@Override
	public String getActionTitle() {
		return null;
	}

}
