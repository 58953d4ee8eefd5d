/*
 * Sends DefaultPanSet.Req to make a bound card the user's default, taking the login name, mobile
 * number, bindId, card type and card number from the UPay_User. Reply parsing only logs loginName
 * and mobileNumber text and passes every other text event to codeResult, msgExt and misc included.
 * Nothing is written back into the user.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 设置默认银行卡请求
 */
public class UPay_6_3_Default_Bank_Card extends MyUPayObject {
	private boolean inLoginName = false;
	private boolean inMobileNumber = false;
	
	/**
	 * Read-only here: the request uses its fields and the reply changes none of them.
	 */
	private UPay_User user;
	
	public UPay_6_3_Default_Bank_Card(UPay_User _user, String _pan) {
		application = "DefaultPanSet.Req";
		user = _user;
	}

	@Override
	public void create_XML_Mid() {

		outputXML.append("<loginName>"+user.Name+"</loginName>");
		outputXML.append("<mobileNumber>"+user.MobileNumber+"</mobileNumber>");
		outputXML.append("<bindId>"+user.bindId+"</bindId>");
		outputXML.append("<panType>"+user.panType+"</panType>");
		// pan is appended as-is between separate tag strings, as in the bind request.
		outputXML.append("<pan>");
		outputXML.append(user.pan);
		outputXML.append("</pan>");
		outputXML.append("<msgExt></msgExt>");
		outputXML.append("<misc></misc>");
	
	}

	@Override
	public void startElement(XmlPullParser xpp) {
		String tag = xpp.getName();
    	if (tag.equals("loginName")) {
    		inLoginName = true;
    		return ;
    	}
    	if (tag.equals("mobileNumber")) {
    		inMobileNumber = true;
    		return ;
    	}
    	if (tag.equals("msgExt")) {
    		isMsgExt = true;
    		return ;
    	}
    	if (tag.equals("misc")) {
    		isMisc = true;
    		return ;
    	}
    	if (tag.equals("respCode")) {
    		isRespCode = true;
    		return ;
    	}
    	if (tag.equals("respDesc")) {
    		isRespDesc = true;
    		return ;
    	}
	}

	@Override
	public void endElement(XmlPullParser xpp) {
		String tag = xpp.getName();
		if (tag.equals("loginName")) {
    		inLoginName = false;
    		return ;
    	}
    	if (tag.equals("mobileNumber")) {
    		inMobileNumber = false;
    		return ;
    	}
    	if (tag.equals("msgExt")) {
    		isMsgExt = false;
    		return ;
    	}
    	if (tag.equals("misc")) {
    		isMisc = false;
    		return ;
    	}
    	if (tag.equals("respCode")) {
    		isRespCode = false;
    		return ;
    	}
    	if (tag.equals("respDesc")) {
    		isRespDesc = false;
    		return ;
    	}

	}

	@Override
	public void textElement(XmlPullParser xpp) {
		// Checked before the fallback so echoed identity fields are logged but not handed to
		// codeResult.
		if (inLoginName) {
			Common.logD("loginName", xpp.getText());
			return ;
		}
		if (inMobileNumber) {
			Common.logD("mobileNumber", xpp.getText());
			return ;
		}
		codeResult(xpp.getText());
	}

}
