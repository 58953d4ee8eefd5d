/*
 * Queries an order's payment status through the "/queryOrder" path, with the order id in both the
 * query string and the JSON body. It copies the returned code, pay type, price, description and
 * order id into the shared Alipay item. parseData itself returns null, so the result is read from
 * that item afterwards.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.AlipayItem;
import com.priravan.usercenter.sdk.item.CPInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrderProtocol extends BaseProtocol {

	private String orderId;

	public QueryOrderProtocol(Context context, CPInfo cpInfo, String orderId) {
		super(context, cpInfo);
		this.orderId = orderId;
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("time", buildTimestamp());
			params.put("orderId", this.orderId);
			return params;
		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error the params are null rather than partly filled.
			return null;
		}
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "/queryOrder?orderId=" + orderId;
	}

	@Override
	public String parseData(int resultCode, JSONObject data) {
		// Codes 0, 1 and 2 all update the item, and any other code leaves it untouched; a field
		// missing from data is stored as "" through optString.
		if (resultCode == 0 || resultCode == 1 || resultCode == 2) {
			AlipayItem alipayItem = AnzhiUserCenter.getInstance()
					.getmAlipayItem();
			alipayItem.setCode(data.optString("code"));
			alipayItem.setPayType(data.optString("payType"));
			alipayItem.setPrice(data.optString("price"));
			alipayItem.setDesc(data.optString("desc"));
			alipayItem.setOrderId(data.optString("orderId"));
		}
		return null;
	}

}
