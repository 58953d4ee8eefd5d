/*
 * Sends a password change request and parses the reply. create_XML_Mid writes the escaped login
 * name and mobile number, then the old and new passwords, each RSA-encoded on its own, then the
 * escaped mobile MAC. In the reply, loginName, msgExt and misc text is skipped and the rest goes
 * to codeResult. The user object is only read.
 */
package com.unionpay.upomp.tbow.network.upay;

import android.text.TextUtils;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.RSA;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 修改登录密码
 * 
 * 
 */
public class UPay_5_5_Change_Password extends MyUPayObject {
	
	/**
	 * Read only in create_XML_Mid; oldPass and newPass are the fields encoded here.
	 */
	private UPay_User  user         = null;
	private boolean    inLoginName  = false;
    
    public UPay_5_5_Change_Password(UPay_User user) {
        application = "UserUpdatePwd.Req";
        this.user = user;
    }

    @Override
	public void create_XML_Mid() {
    	outputXML.append("<loginName>").append(xmlText(user.Name)).append("</loginName>");
    	outputXML.append("<mobileNumber>").append(xmlText(user.MobileNumber)).append("</mobileNumber>");
    	try {
			// A failure of either encoding is printed and stops building the request.
			outputXML.append("<password>" + RSA.encode(String.valueOf(user.oldPass)) + "</password>");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("password encoding failed", e);
		}
    	// Runs only after the old password encoded, because a failure in the block above rethrows
    	// before this point.
    	try {
			outputXML.append("<newPassword>" + RSA.encode(String.valueOf(user.newPass)) + "</newPassword>");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("password encoding failed", e);
		}
    	// mobileMac comes after the two password elements in the request.
    	outputXML.append("<mobileMac>").append(xmlText(user.MobileMac)).append("</mobileMac>");
		outputXML.append("<msgExt></msgExt>");
        outputXML.append("<misc></misc>");
	}

	private static String xmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	@Override
	public void startElement(XmlPullParser parser) {
		String ename = parser.getName();
		if (ename.equals("loginName")) {
			inLoginName = true;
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
	 * mobileNumber and mobileMac are not tracked, so any text inside them in a reply goes to
	 * codeResult along with respCode and respDesc.
	 */
	@Override
	public void textElement(XmlPullParser parser) {
		if (inLoginName) {
			// 忽略
		} else if (isMsgExt || isMisc) {
			// 忽略
		} else 
			codeResult(parser.getText());
	}
}
