/*
 * Builds the request for the "/zfbquick" quick-payment action from a PaymentItem, a wallet string
 * and the shared session token. When the reply's result code is 1, it stores the returned content,
 * sign and order id in the user-center singleton's Alipay item instead of returning them.
 * buildParams feeds the request and parseData consumes the reply, so callers read the payment data
 * from that shared item afterwards.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏中使用支付宝快捷支付
 * 
 */
public class AlipayPaymentProtocol extends BaseProtocol {
	private String wallet;
	private PaymentItem paymentItem;
	private AnzhiUserCenter userCenter;

	public AlipayPaymentProtocol(Context context, CPInfo cpInfo,
			PaymentItem paymentItem, String wallet) {
		super(context, cpInfo);
		this.wallet = wallet;
		this.paymentItem = paymentItem;
		// The singleton is captured once here, so the session token read in buildParams and the
		// Alipay item written in parseData come from the same shared instance.
		this.userCenter = AnzhiUserCenter.getInstance();
	}

	@Override
	public JSONObject buildParams() {
		JSONObject params = new JSONObject();
		try {
			params.put("time", getRequestTime());
			params.put("wallet", wallet);
			params.put("sessiontoken", userCenter.getSessionToken());
			params.put("desc", paymentItem.getDesc());
			params.put("which", paymentItem.getWhich());
			// The money is turned into text before BigDecimal so the decimal digits are parsed,
			// rounded half-up to two places, then turned back into a float string; e.g. 9.995 is
			// sent as "10.0" and 12.5 as "12.5", not "12.50".
			params.put(
					"price",
					String.valueOf(new BigDecimal(String.valueOf(paymentItem
							.getMoney())).setScale(2, BigDecimal.ROUND_HALF_UP)
							.floatValue()));
			params.put("iscallback", 0);
			params.put("callbackinfo", paymentItem.getCallBackInfo());
		} catch (JSONException e) {
			Logger.logError("JsonProtocol", e);
		}
		return params;
	}

	/**
	 * Returns the UTF-8 URL-decoded text, or the input unchanged if decoding throws; URLDecoder
	 * also turns "+" into a space, so "a%3Db+c" becomes "a=b c".
	 */
	private String urlDecode(String content) {
		String temp = content;
		try {
			temp = URLDecoder.decode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temp;
	}

	@Override
	public JSONObject buildExtra() {
		return null;
	}

	@Override
	public String getAction() {
		return "/zfbquick";
	}

	@Override
	public Object parseData(int resultCode, JSONObject data) {
		// Only code 1 counts as success; any other code leaves the Alipay item untouched. The
		// content is decoded before it is stored, while the sign and order id are stored as
		// received, and optString writes "" for a missing key.
		if (resultCode == 1) {
			String content = data.optString("content");
			String sign = data.optString("sign");
			userCenter.getmAlipayItem().setContent(urlDecode(content));
			userCenter.getmAlipayItem().setSign(sign);

			String orderId = data.optString("orderid");
			userCenter.getmAlipayItem().setOrderId(orderId);
		}
		return null;
	}

}
