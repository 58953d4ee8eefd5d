/*
 * Builds the UpdateMobileNumber.Req request for a UPay_User and reads its XML reply.
 * create_XML_Mid appends these elements to outputXML: the login name, the RSA-encoded new
 * password, the current and new mobile numbers, the mobile MAC, and empty msgExt and misc. For the
 * reply, startElement and endElement raise and clear one flag per tracked tag, and textElement
 * uses those flags to decide where each text event goes.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.RSA;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 修改绑定手机请求
 */
public class UPay_5_6_Change_Mobile_Number extends MyUPayObject {
	/**
	 * Each flag is true only between the matching start and end tags of the reply, so textElement
	 * knows which element a text event belongs to.
	 */
	private boolean inLoginName = false;
	private boolean inMobileNumber = false;
	private boolean inMobileMac = false;
	
	/**
	 * Supplies every request value and receives the MobileMac from the reply, so the caller sees
	 * that change on its own object.
	 */
	private UPay_User user;
	
	public UPay_5_6_Change_Mobile_Number(UPay_User _user) {
		application = "UpdateMobileNumber.Req";
		user = _user;
	}

	@Override
	public void create_XML_Mid() {
		outputXML.append("<loginName>"+user.Name+"</loginName>");
		try {
			outputXML.append("<password>"+RSA.encode(String.valueOf(user.NewPassword))+"</password>");
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrowing unchecked stops the request from being built without its password
			// element.
			throw new RuntimeException("password encoding failed", e);
		}
		outputXML.append("<mobileNumber>"+user.MobileNumber+"</mobileNumber>");
		outputXML.append("<newMobileNumber>"+user.NewMobileNumber+"</newMobileNumber>");
		outputXML.append("<mobileMac>"+user.MobileMac+"</mobileMac>");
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
    	if (tag.equals("mobileMac")) {
    		inMobileMac = true;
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
    	if (tag.equals("mobileMac")) {
    		inMobileMac = false;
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
		// Text of loginName, mobileNumber, msgExt and misc is dropped. These checks must come
		// before the last line so that such text does not reach codeResult.
		if (inLoginName) {
			
			return ;
		}
		if (inMobileNumber) {
			
			return ;
		}
		if (inMobileMac) {
			// Overwrites the MAC that was sent in the request with the one from the reply.
			user.MobileMac = xpp.getText();
			return ;
		}
		if (isMsgExt) {
			
			return ;
		}
		if (isMisc) {
			
			return ;
		}
		// All other text, including respCode and respDesc content, goes to the base class.
		codeResult(xpp.getText());
	}

}
