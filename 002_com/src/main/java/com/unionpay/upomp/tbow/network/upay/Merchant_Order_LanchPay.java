/*
 * Parses a merchant order XML string into a new MerchantOrder with an Android pull parser.
 * LanchPay creates the order object and passes a reader over the string to parseXml. parseXml
 * walks the events and uses boolean flags, set on a start tag and cleared on the matching end tag,
 * to send each text event to the right field. After LanchPay returns, callers read the result
 * through getMerchantOrder. A parse exception leaves a fixed error code and description on the
 * order and returns false.
 */
package com.unionpay.upomp.tbow.network.upay;

import android.util.Xml;

import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MerchantOrder;

import java.io.Reader;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

public class Merchant_Order_LanchPay {
	/**
	 * LanchPay replaces this with a new instance on each call, so getMerchantOrder returns null
	 * until the first call.
	 */
	private MerchantOrder	merchantOrder 					= null;

	/**
	 * There is one flag per tracked element, and it stays true while the parser is inside that
	 * element so the TEXT case knows which field the text belongs to. Only start and end tags
	 * change these flags; a new call does not reset them.
	 */
	private boolean			inMerchantId					= false;
	private boolean			inMerchantOrderId				= false;
	private boolean         inMerchantOrderTime      		= false;
	
	private boolean			inSign							= false;
	private boolean			inRespCode  	    			= false;
	private boolean			inRespDesc						= false;
	
	/**
	 * Used only as the log tag when respCode text is logged.
	 */
	private String			logTag		    				= "UPay_Merchant_Order_Create";

	public Merchant_Order_LanchPay() {
		super();
	}
	
	/**
	 * Returns true once END_DOCUMENT is reached and false on any exception. Text outside the
	 * tracked elements, including whitespace between tags, matches no branch and is dropped.
	 */
	private boolean parseXml(Reader reader) {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(reader);
			int eventType = XmlPullParser.START_DOCUMENT;

			boolean done = false;
			while (!done) {

				// Each pass advances exactly one event, and the loop ends only on END_DOCUMENT or
				// an exception.
				switch (eventType = parser.next()) {
				case XmlPullParser.START_DOCUMENT:
					break;

				// Only these six names set a flag; any other element is ignored and leaves the
				// current flag as it is.
				case XmlPullParser.START_TAG:
					String ename = parser.getName();
					if (ename.equals("merchantId")) {
						inMerchantId = true;
					} else if (ename.equals("merchantOrderId")) {
						inMerchantOrderId = true;
					} else if (ename.equals("merchantOrderTime")) {
						inMerchantOrderTime = true;
					} else if (ename.equals("sign")) {
						inSign = true;
					} else if (ename.equals("respCode")) {
						inRespCode = true;
					} else if (ename.equals("respDesc")) {
						inRespDesc = true;
					} 
					break;

				case XmlPullParser.END_TAG:
					ename = parser.getName();
					if (ename.equals("merchantId")) {
						inMerchantId = false;
					} else if (ename.equals("merchantOrderId")) {
						inMerchantOrderId = false;
					} else if (ename.equals("merchantOrderTime")) {
						inMerchantOrderTime = false;
					} else if (ename.equals("sign")) {
						inSign = false;
					} else if (ename.equals("respCode")) {
						inRespCode = false;
					} else if (ename.equals("respDesc")) {
						inRespDesc = false;
					}
					break;

				// The else-if order means the first set flag wins. respCode text is only logged
				// and respDesc text is read but not kept, so neither reaches the order here.
				case XmlPullParser.TEXT:
					if (inMerchantId) {
						merchantOrder.Id = parser.getText();
						Common.logD("MerchantId", parser.getText());
					} else if (inMerchantOrderId) {
						merchantOrder.OrderId = parser.getText();
						Common.logD("MerchantOrderId", parser.getText());
					} else if (inMerchantOrderTime) {
						merchantOrder.OrderTime = parser.getText();
						Common.logD("MerchantOrderTime", parser.getText());
					} else if (inSign) {
						merchantOrder.sign = parser.getText();
						Common.logD("sign", parser.getText());
					} else if (inRespCode) {
						Common.logD(logTag, parser.getText());
					} else if (inRespDesc) {
						parser.getText();
					}
					break;

				case XmlPullParser.END_DOCUMENT:
					done = true;
					break;
				}
			}
		} catch (Exception e) {
			// Fields filled before the failure keep their values, and getMerchantOrder still
			// returns this order with the fixed code and description attached.
			merchantOrder.respCode  = "9998";
			merchantOrder.respDesc  =  "商户订单解析失败";
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean LanchPay(String xmlStr) {
		// A fresh order on each call keeps values from an earlier parse from carrying over.
		merchantOrder = new MerchantOrder();
		// A null xmlStr makes the StringReader constructor throw NullPointerException here, before
		// parseXml's catch can turn it into a false result.
		StringReader stringReader = new StringReader(xmlStr);
		return parseXml(stringReader);
	}
	
	public MerchantOrder getMerchantOrder() {
		return merchantOrder;
	}
}
