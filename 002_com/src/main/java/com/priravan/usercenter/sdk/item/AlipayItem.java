/*
 * Lazily created, process-wide holder of one payment's content, sign, order id, code, pay type,
 * price, description and time; every caller of getInstance shares and overwrites the same fields.
 */
package com.priravan.usercenter.sdk.item;

public class AlipayItem {

	private static AlipayItem instance;

	/**
	 * synchronized covers creation only; the getters and setters are unsynchronized.
	 */
	public static synchronized AlipayItem getInstance() {
		if (instance == null) {
			instance = new AlipayItem();
		}
		return instance;
	}

	/**
	 * Values persist for the life of the process until overwritten, and nothing here clears them.
	 */
	private String content;
	private String sign;
	private String orderId;
	private String code;
	private String payType;
	private String price;
	private String desc;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getTime() {
		return time;
	}
}
