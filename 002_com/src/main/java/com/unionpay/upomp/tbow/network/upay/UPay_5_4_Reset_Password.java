/*
 * Sends a password reset for a user and logs the values echoed in the reply. create_XML_Mid writes
 * the escaped login name, the RSA-encoded new password, the escaped security answer and an empty
 * email. The parse callbacks flag loginName and email so their text is only logged, and they pass
 * other text to codeResult. The UPay_User is only read.
 */
package com.unionpay.upomp.tbow.network.upay;

import android.text.TextUtils;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.RSA;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 重置登录密码
 * 
 * 
 */
public class UPay_5_4_Reset_Password extends MyUPayObject {
	
	/**
	 * Read only in create_XML_Mid; NewPassword and Answer are the fields sent.
	 */
	private UPay_User  user         = null;
	private boolean    inLoginName  = false;
    private boolean    inEmail      = false;
    
    public UPay_5_4_Reset_Password(UPay_User user) {
        application = "UserResetPwd.Req";
        this.user = user;
    }

    @Override
	public void create_XML_Mid() {
    	// Sent in this order: loginName, newPassword, secureAnswer, then empty email, msgExt and
    	// misc.
    	outputXML.append("<loginName>").append(xmlText(user.Name)).append("</loginName>");
    	try {
			// If RSA.encode throws, the stack trace is printed and building the request stops.
			outputXML.append("<newPassword>" + RSA.encode(String.valueOf(user.NewPassword)) + "</newPassword>");
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("password encoding failed", e);
		}
    	outputXML.append("<secureAnswer>").append(xmlText(user.Answer)).append("</secureAnswer>");
		// Always sent empty, whatever user.Email holds.
		outputXML.append("<email></email>");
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
		} else if (ename.equals("email")) {
			inEmail = true;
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
		} else if (ename.equals("email")) {
			inEmail = false;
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
	 * Only loginName and email text is kept from codeResult. The msgExt and misc flags are set,
	 * but text inside those elements still reaches codeResult.
	 */
	@Override
	public void textElement(XmlPullParser parser) {
		if (inLoginName) {
			Common.logD("loginName", parser.getText());
		} else if (inEmail) {
			Common.logD("email", parser.getText());
		} else 
			codeResult(parser.getText());
	}
}
