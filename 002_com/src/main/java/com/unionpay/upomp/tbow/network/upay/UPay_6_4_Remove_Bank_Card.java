/*
 * Builds a PanDelete.Req request that removes a bound card, and reads the reply. create_XML_Mid
 * writes the user's login name, mobile number, bind id, default flag and card number, each
 * escaped, followed by empty msgExt and misc elements. While the reply is parsed, startElement and
 * endElement raise and lower one flag per tag. textElement uses those flags to log the login name
 * and mobile number text, and hands every other text to the inherited codeResult.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 6.4	删除绑定银行卡
 */
public class UPay_6_4_Remove_Bank_Card extends MyUPayObject
{
	private boolean inLoginName = false;
	private boolean inMobileNumber = false;
	private UPay_User user;
	
	/**
	 * Only the user is kept, and create_XML_Mid reads its fields when the body is built, so
	 * changes made to the user before then show up in the request.
	 */
	public UPay_6_4_Remove_Bank_Card(UPay_User user, String cardNum)
	{
		super();
		application = "PanDelete.Req";
		this.user = user;
	}
	
	@Override
	public void create_XML_Mid()
	{
		outputXML.append("<loginName>" + escapeXml(user.Name) + "</loginName>");
		outputXML.append("<mobileNumber>" + escapeXml(user.MobileNumber) + "</mobileNumber>");
		
		outputXML.append("<bindId>" + escapeXml(user.bindId) + "</bindId>");
		outputXML.append("<isDefault>" + escapeXml(user.isDefault) + "</isDefault>");
		
		outputXML.append("<pan>");
		// The card number goes through String.valueOf first, so it is written as text whatever its
		// declared type.
		outputXML.append(escapeXml(String.valueOf(user.pan)));
		outputXML.append("</pan>");

		outputXML.append("<msgExt></msgExt>");
		outputXML.append("<misc></misc>");
	}

	@Override
	public void startElement(XmlPullParser xpp)
	{
		String tagName = xpp.getName();
		if(tagName.equals("loginName"))
			inLoginName = true;
		else if(tagName.equals("mobileNumber"))
			inMobileNumber = true;
		
		else if(tagName.equals("msgExt"))
			isMsgExt = true;
		else if(tagName.equals("misc"))
			isMisc = true;
		
		else if(tagName.equals("respCode"))
			isRespCode = true;
		else if(tagName.equals("respDesc"))
			isRespDesc = true;
	}

	@Override
	public void endElement(XmlPullParser xpp)
	{
		String tagName = xpp.getName();
		if(tagName.equals("loginName"))
			inLoginName = false;
		else if(tagName.equals("mobileNumber"))
			inMobileNumber = false;
		
		else if(tagName.equals("msgExt"))
			isMsgExt = false;
		else if(tagName.equals("misc"))
			isMisc = false;
		
		else if(tagName.equals("respCode"))
			isRespCode = false;
		else if(tagName.equals("respDesc"))
			isRespDesc = false;
	}

	@Override
	public void textElement(XmlPullParser xpp)
	{
		// Text under loginName or mobileNumber is only logged and changes no state; all remaining
		// text, including whitespace between tags, reaches codeResult together with the inherited
		// flags set in startElement.
		if(inLoginName)
			Common.logD("loginName", xpp.getText());
		else if(inMobileNumber)
			Common.logD("mobileNumber", xpp.getText());
		
		else
			codeResult(xpp.getText());
	}
	
	/**
	 * Replaces each of & < > " ' with its XML entity so that a field value cannot break the
	 * element it sits in; for example a<b becomes a&lt;b. String.valueOf turns null into the text
	 * null.
	 */
	private static String escapeXml(Object value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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
