/*
 * Declares an order inquiry request whose body-building and parsing callbacks are all empty, so it
 * adds no body content and handles no reply element itself.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;

import org.xmlpull.v1.XmlPullParser;

/**
 * 7.3	订单信息查询
 */
public class UPay_7_3_Order_Inquiry extends MyUPayObject
{
	@Override
	public void create_XML_Mid()
	{
	}

	@Override
	public void startElement(XmlPullParser xpp)
	{
	}

	@Override
	public void endElement(XmlPullParser xpp)
	{
	}

	@Override
	public void textElement(XmlPullParser xpp)
	{
	}
}
