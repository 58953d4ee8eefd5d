/*
 * Builds a user registration request from a UPay_User and parses the reply. create_XML_Mid writes
 * the user's fields as escaped elements in a fixed order, with the password RSA-encoded. The parse
 * callbacks flag the echoed elements so their text is skipped, and everything else goes to
 * codeResult. The user object is only read; the reply does not change it.
 */
package com.unionpay.upomp.tbow.network.upay;

import android.text.TextUtils;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.RSA;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用户注册
 * 
 * 
 */
public class UPay_5_1_Register extends MyUPayObject {
	
	/**
	 * Read in create_XML_Mid; a null user makes the first append there throw NullPointerException.
	 */
	private UPay_User  user         = null;
	private boolean    inLoginName  = false;
	private boolean    inMobileNumber  = false;
	private boolean    inMobileMac  = false;
    private boolean    inEmail      = false;
    private boolean    inWelcome    = false;
    
    public UPay_5_1_Register(UPay_User user) {
        application = "UserRegister.Req";
        this.user = user;
    }

    @Override
	public void create_XML_Mid() {
    	// The elements are sent in the order they are appended, and each plain value passes
    	// through xmlText so characters such as < and & are escaped.
    	outputXML.append("<loginName>").append(xmlText(user.Name)).append("</loginName>");
    	try {
			// If RSA.encode throws, the exception is printed and stops building the request.
			outputXML.append("<password>" + RSA.encode(String.valueOf(user.Password)) + "</password>");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("password encoding failed", e);
		}
    	outputXML.append("<mobileNumber>").append(xmlText(user.MobileNumber)).append("</mobileNumber>");
    	outputXML.append("<mobileMac>").append(xmlText(user.MobileMac)).append("</mobileMac>");
    	outputXML.append("<validateCode>").append(xmlText(user.ValidateCode)).append("</validateCode>");
    	outputXML.append("<email>").append(xmlText(user.Email)).append("</email>");
    	outputXML.append("<welcome>").append(xmlText(user.Welcome)).append("</welcome>");
    	outputXML.append("<secureQuestion>").append(xmlText(user.SecureQuestion)).append("</secureQuestion>");
    	outputXML.append("<secureAnswer>").append(xmlText(user.Answer)).append("</secureAnswer>");
    	outputXML.append("<msgExt></msgExt>");
        outputXML.append("<misc></misc>");
	}

	/**
	 * String.valueOf turns a null field into the text "null", which is then escaped and sent; for
	 * example, a null Email becomes <email>null</email>.
	 */
	private static String xmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * validateCode, secureQuestion and secureAnswer are not tracked, so any text inside them in a
	 * reply reaches codeResult.
	 */
	@Override
	public void startElement(XmlPullParser parser) {
		String ename = parser.getName();
		if (ename.equals("loginName")) {
			inLoginName = true;
		} else if (ename.equals("mobileNumber")) {
			inMobileNumber = true;
		} else if (ename.equals("mobileMac")) {
			inMobileMac = true;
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
		} else if (ename.equals("mobileMac")) {
			inMobileMac = false;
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
		// Text inside an echoed user field, msgExt or misc is dropped. respCode, respDesc and text
		// outside every flagged element, such as whitespace between tags, goes to codeResult.
		if (inLoginName || inMobileNumber || inMobileMac || inEmail || inWelcome || isMsgExt || isMisc) {
			// 忽略
		} else 
			codeResult(parser.getText());
	}
}
