/*
 * Builds a login request from a UPay_User and copies the user details in the reply back onto that
 * object. create_XML_Mid sends the escaped login name, the RSA-encoded password and the validation
 * code. While parsing, the flags set by startElement and endElement send loginName, mobileNumber,
 * email and welcome text into the same UPay_User. After the reply is parsed, the caller's object
 * holds the server's values.
 */
package com.unionpay.upomp.tbow.network.upay;

import android.text.TextUtils;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.RSA;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用户登录
 * 
 * 
 */
public class UPay_5_2_Login extends MyUPayObject {
	
	/**
	 * Shared with the caller: it is read when building the request and written while parsing the
	 * reply.
	 */
	private UPay_User  user         = null;
	private boolean    inLoginName  = false;
	private boolean    inMobileNumber  = false;
    private boolean    inEmail      = false;
    private boolean    inWelcome    = false;
    
    public UPay_5_2_Login(UPay_User user) {
        application = "UserLogin.Req";
        this.user = user;
    }

    @Override
	public void create_XML_Mid() {
    	// xmlText turns a null Name into the literal text "null" before escaping it.
    	outputXML.append("<loginName>").append(xmlText(user.Name)).append("</loginName>");
    	try {
			// If RSA.encode throws, the stack trace is printed and building the request stops.
			outputXML.append("<password>" + RSA.encode(String.valueOf(user.Password)) + "</password>");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("password encoding failed", e);
		}
    	// mobileNumber, email and welcome are not sent, even though they are read back from the
    	// reply.
    	outputXML.append("<validateCode>").append(xmlText(user.ValidateCode)).append("</validateCode>");
		outputXML.append("<msgExt></msgExt>");
        outputXML.append("<misc></misc>");
	}

	/**
	 * String.valueOf turns null into "null", and htmlEncode then escapes reserved XML characters.
	 */
	private static String xmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	@Override
	public void startElement(XmlPullParser parser) {
		String ename = parser.getName();
		if (ename.equals("loginName")) {
			inLoginName = true;
		} else if (ename.equals("mobileNumber")) {
			inMobileNumber = true;
		} else if (ename.equals("email")) {
			inEmail = true;
		} else if (ename.equals("welcome")) {
			inWelcome = true;
		} else if (ename.equals("msgExt")) {
			isMsgExt = true;
		} else if (ename.equals("misc")) {
			isMisc = true;
		} else if (ename.equals("respCode")) {
			isRespCode = true;
		} else if (ename.equals("respDesc")) {
			isRespDesc = true;
		}
	}

	@Override
	public void endElement(XmlPullParser parser) {
		String ename = parser.getName();
		if (ename.equals("loginName")) {
			inLoginName = false;
		} else if (ename.equals("mobileNumber")) {
			inMobileNumber = false;
		} else if (ename.equals("email")) {
			inEmail = false;
		} else if (ename.equals("welcome")) {
			inWelcome = false;
		} else if (ename.equals("msgExt")) {
			isMsgExt = false;
		} else if (ename.equals("misc")) {
			isMisc = false;
		} else if (ename.equals("respCode")) {
			isRespCode = false;
		} else if (ename.equals("respDesc")) {
			isRespDesc = false;
		}
	}

	@Override
	public void textElement(XmlPullParser parser) {
		// Each matching text event replaces the field outright, and Name and MobileNumber are also
		// written to the debug log.
		if (inLoginName) {
			user.Name = parser.getText();
			Common.logD("UPay_5_2_Login UPay_User.Name:", user.Name);
		} else if (inMobileNumber) {
			user.MobileNumber = parser.getText();
			Common.logD("UPay_5_2_Login MobileNumber:", parser.getText());
		} else if (inEmail) {
			user.Email = parser.getText();
		} else if (inWelcome) {
			user.Welcome = parser.getText();
		} else if (isMisc || isMsgExt) {
			// 忽略
		} else 
			codeResult(parser.getText());
	}
}
