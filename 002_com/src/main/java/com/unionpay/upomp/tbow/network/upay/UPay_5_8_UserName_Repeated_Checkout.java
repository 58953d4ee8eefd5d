/*
 * Sends CheckUserExist.Req with the user's login name and keeps the raw isExist text of the reply
 * in str_IsExist. startElement and endElement set and clear one flag per tracked tag. textElement
 * drops loginName, msgExt and misc text, stores isExist, and passes all other text to codeResult.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 用户名是否存在
 */
public class UPay_5_8_UserName_Repeated_Checkout extends MyUPayObject {
	private boolean inLoginName = false;
	private boolean inIsExist = false;
	
	private UPay_User user;
	/**
	 * Holds the raw reply text, not a parsed boolean. It stays empty when the reply has no isExist
	 * text, and a later isExist text event overwrites an earlier one.
	 */
	public String str_IsExist = "";
	public UPay_5_8_UserName_Repeated_Checkout(UPay_User _user) {
		application = "CheckUserExist.Req";
		user = _user;
	}

	@Override
	public void create_XML_Mid() {
		outputXML.append("<loginName>" + user.Name + "</loginName>");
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
    	if (tag.equals("isExist")) {
    		inIsExist = true;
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
    	if (tag.equals("isExist")) {
    		inIsExist = false;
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
		// Checked before the fallback so the echoed login name is not handed to codeResult.
		if (inLoginName) {
			return ;
		}
		if (inIsExist) {
			str_IsExist = xpp.getText();
			Common.log("UPay_5_8_UserName_Repeated_Checkout: isExist:"+xpp.getText());
			return ;
		}
		if (isMsgExt) {

			return;
		}
		if (isMisc) {
			return ;
		}
		codeResult(xpp.getText());
	}

}
