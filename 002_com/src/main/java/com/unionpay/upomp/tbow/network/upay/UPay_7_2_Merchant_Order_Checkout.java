/*
 * Asks the server to check a merchant order (CheckOrder.Req) and copies the order details from the
 * reply into the same MerchantOrder. The request carries the order's id, order id, order time and
 * the signature held on the order, which UPay_7_1_Merchant_Order_Submit sets when it signs. During
 * parsing, startElement and endElement keep one flag per tag, and textElement writes the flagged
 * text into the matching order field. getMerchantOrder then returns that updated object.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MerchantOrder;

import org.xmlpull.v1.XmlPullParser;

/**
 * 7.2	商户订单验证
 */
public class UPay_7_2_Merchant_Order_Checkout extends MyUPayObject {
	private boolean inMerchantName = false;
	private boolean inMerchantId = false;
	private boolean inMerchantOrderId = false;
	private boolean inMerchantOrderTime = false;
	private boolean inMerchantOrderAmt = false;
	private boolean inMerchantOrderDesc = false;
	private boolean inTransTimeout = false;
	private boolean inBackEndUrl = false;
	private boolean inSign = false;
	private boolean inMerchantPublicCert = false;
	private MerchantOrder order;

	/**
	 * The caller's order is stored, not copied, so fields filled from the reply are visible to the
	 * caller as well. The inherited isProgressDialog flag is also turned off for this request.
	 */
	public UPay_7_2_Merchant_Order_Checkout(MerchantOrder order) {
		super();
		application = "CheckOrder.Req";
		this.order = order;
		isProgressDialog = false;
	}

	@Override
	public void create_XML_Mid() {
		outputXML.append("<merchantId>" + escapeXml(order.Id) + "</merchantId>");
		outputXML.append("<merchantOrderId>" + escapeXml(order.OrderId) + "</merchantOrderId>");
		outputXML.append("<merchantOrderTime>" + escapeXml(order.OrderTime) + "</merchantOrderTime>");
		// order.sign is sent as held; when the submit request has already run on this order, it
		// holds that request's RSA signature.
		outputXML.append("<sign>" + escapeXml(order.sign) + "</sign>");
	}

	@Override
	public void startElement(XmlPullParser xpp) {
		String tagName = xpp.getName();
		if (tagName.equals("merchantName"))
			inMerchantName = true;
		else if (tagName.equals("merchantId"))
			inMerchantId = true;
		else if (tagName.equals("merchantOrderId"))
			inMerchantOrderId = true;
		else if (tagName.equals("merchantOrderTime"))
			inMerchantOrderTime = true;
		else if (tagName.equals("merchantOrderAmt"))
			inMerchantOrderAmt = true;
		else if (tagName.equals("merchantOrderDesc"))
			inMerchantOrderDesc = true;
		else if (tagName.equals("transTimeout"))
			inTransTimeout = true;
		else if (tagName.equals("backEndUrl"))
			inBackEndUrl = true;
		else if (tagName.equals("sign"))
			inSign = true;
		else if (tagName.equals("merchantPublicCert"))
			inMerchantPublicCert = true;

		else if (tagName.equals("respCode"))
			isRespCode = true;
		else if (tagName.equals("respDesc"))
			isRespDesc = true;
	}

	@Override
	public void endElement(XmlPullParser xpp) {
		String tagName = xpp.getName();
		if (tagName.equals("merchantName"))
			inMerchantName = false;
		else if (tagName.equals("merchantId"))
			inMerchantId = false;
		else if (tagName.equals("merchantOrderId"))
			inMerchantOrderId = false;
		else if (tagName.equals("merchantOrderTime"))
			inMerchantOrderTime = false;
		else if (tagName.equals("merchantOrderAmt"))
			inMerchantOrderAmt = false;
		else if (tagName.equals("merchantOrderDesc"))
			inMerchantOrderDesc = false;
		else if (tagName.equals("transTimeout"))
			inTransTimeout = false;
		else if (tagName.equals("backEndUrl"))
			inBackEndUrl = false;
		else if (tagName.equals("sign"))
			inSign = false;
		else if (tagName.equals("merchantPublicCert"))
			inMerchantPublicCert = false;

		else if (tagName.equals("respCode"))
			isRespCode = false;
		else if (tagName.equals("respDesc"))
			isRespDesc = false;
	}

	@Override
	public void textElement(XmlPullParser xpp) {
		// Only the first raised flag in this chain takes effect. Each text replaces the field's
		// value, and the signature and public certificate are stored without being logged.
		if (inMerchantName) {
			order.Name = xpp.getText();
			Common.logD("MerchantName", xpp.getText());
		} else if (inMerchantId) {
			order.Id = xpp.getText();
			Common.logD("MerchantId", xpp.getText());
		} else if (inMerchantOrderId) {
			order.OrderId = xpp.getText();
			Common.logD("MerchantOrderId", xpp.getText());
		} else if (inMerchantOrderTime) {
			order.OrderTime = xpp.getText();
			Common.logD("MerchantOrderTime", xpp.getText());
		} else if (inMerchantOrderAmt) {
			order.OrderAmt = xpp.getText();
			Common.logD("MerchantOrderAmt", xpp.getText());
		} else if (inMerchantOrderDesc) {
			order.OrderDesc = xpp.getText();
			Common.logD("MerchantOrderDesc", xpp.getText());
		} else if (inTransTimeout) {
			order.transTimeout = xpp.getText();
			Common.logD("TransTimeout", xpp.getText());
		} else if (inBackEndUrl) {
			order.backEndUrl = xpp.getText();
			Common.logD("BackEndUrl", xpp.getText());
		} else if (inSign)
			order.sign = xpp.getText();
		else if (inMerchantPublicCert)
			order.PublicCert = xpp.getText();
		else
			codeResult(xpp.getText());
	}

	/**
	 * Returns the object given to the constructor, with whatever fields the reply has filled in.
	 */
	public MerchantOrder getMerchantOrder() {
		return order;
	}

	/**
	 * Each of & < > " ' becomes its XML entity and other characters pass through; null is written
	 * as the text null.
	 */
	private static String escapeXml(Object value) {
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
