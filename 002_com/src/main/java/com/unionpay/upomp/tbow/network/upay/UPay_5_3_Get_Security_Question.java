/*
 * Asks for a user's security question and stores the question from the reply. create_XML_Mid sends
 * the escaped login name, mobile number, mobile MAC and validation code, with no password. Parsing
 * flags each echoed element and copies loginName and mobileNumber text back into the UPay_User.
 * secureQuestion text goes both to the user and to the static str_Question, and other text goes to
 * codeResult.
 */
package com.unionpay.upomp.tbow.network.upay;

import android.text.TextUtils;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取密码保护问题
 * 
 * 
 */
public class UPay_5_3_Get_Security_Question extends MyUPayObject {
	
	/**
	 * Read to build the request and updated while parsing the reply.
	 */
	private UPay_User  user         = null;
	private boolean    inLoginName  = false;
	private boolean    inMobileNumber  = false;
	private boolean    inMobileMac  = false;
	private boolean	   inValidateCode = false;
    private boolean    inSecureQuestion      = false;
    
    /**
     * Static, so every instance shares it; it starts empty and keeps the last question parsed,
     * even through later replies that lack one.
     */
    public static String str_Question = "";
    
    public UPay_5_3_Get_Security_Question(UPay_User user) {
        application = "GetSecureQuestion.Req";
        this.user = user;
    }

    @Override
	public void create_XML_Mid() {
    	// No password is sent, so this request has no RSA step and cannot fail on encoding.
    	outputXML.append("<loginName>").append(xmlText(user.Name)).append("</loginName>");
    	outputXML.append("<mobileNumber>").append(xmlText(user.MobileNumber)).append("</mobileNumber>");
    	outputXML.append("<mobileMac>").append(xmlText(user.MobileMac)).append("</mobileMac>");
    	outputXML.append("<validateCode>").append(xmlText(user.ValidateCode)).append("</validateCode>");
		outputXML.append("<msgExt></msgExt>");
        outputXML.append("<misc></misc>");
	}

	/**
	 * A null field is sent as the escaped text "null".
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
		} else if (ename.equals("mobileMac")) {
			inMobileMac = true;
		} else if (ename.equals("validateCode")) {
			inValidateCode = true;
		} else if (ename.equals("secureQuestion")) {
			inSecureQuestion = true;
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
		} else if (ename.equals("validateCode")) {
			inValidateCode = false;
		} else if (ename.equals("secureQuestion")) {
			inSecureQuestion = false;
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

	/**
	 * mobileMac and validateCode are tracked only so their text is skipped instead of passed to
	 * codeResult.
	 */
	@Override
	public void textElement(XmlPullParser parser) {
		if (inLoginName) {
			user.Name = parser.getText();
		} else if (inMobileNumber) {
			user.MobileNumber = parser.getText();
		} else if (inMobileMac) {
			// 忽略
		} else if (inValidateCode) {
			// 忽略
		} else if (inSecureQuestion) {
			// Both get the same text, so user.SecureQuestion and str_Question match after a reply.
			user.SecureQuestion = parser.getText();
			str_Question = parser.getText();
		} else if (isMsgExt || isMisc) {
			// 忽略
		} else 
			codeResult(parser.getText());
	}
}
