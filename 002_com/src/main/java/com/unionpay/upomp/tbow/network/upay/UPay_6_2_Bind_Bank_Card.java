/*
 * Sends PanBankBind.Req to bind a bank card to a UPay_User and writes parts of the reply back into
 * that user. The request takes card number, type, expiry, CVN2 and default flag from the user, and
 * sends bindcardMobileNum as mobileNumber. It also sends user.MobileMac, which
 * UPay_5_6_Change_Mobile_Number writes from its reply when given the same user object, and a pin
 * that UPayCrypto builds from the card number and password. In the reply, mobileNumber text
 * replaces user.bindcardMobileNum and pan text replaces user.pan, so the caller's user object
 * changes during parsing.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.network.UPayCrypto;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

/**
 * 绑定银行卡请求
 */
public class UPay_6_2_Bind_Bank_Card extends MyUPayObject {
	private boolean inLoginName = false;
	private boolean inMobileNumber = false;
	private boolean inPanType = false;
	private boolean inPan = false;
	
	private UPay_User user;
	public UPay_6_2_Bind_Bank_Card(UPay_User _user) {
		application = "PanBankBind.Req";
		user = _user;
		isSupportCancel = false;
	}

	@Override
	public void create_XML_Mid() {
		outputXML.append("<loginName>"+user.Name+"</loginName>");
		outputXML.append("<mobileNumber>"+user.bindcardMobileNum+"</mobileNumber>");
		outputXML.append("<mobileMac>"+user.MobileMac+"</mobileMac>");
		outputXML.append("<panType>"+user.panType+"</panType>");
		// panBankId is always sent empty.
		outputXML.append("<panBankId></panBankId>");
		// pan is a char array, so it is appended on its own between separate tag strings.
		outputXML.append("<pan>");
		outputXML.append(user.pan);
		outputXML.append("</pan>");
		String PinBlockChars = "";
		// With no card password the pin element is sent empty; otherwise UPayCrypto.pinBlockChar
		// derives it from the card number and password.
		if(user.cardPass!=null && user.cardPass!=null)
			PinBlockChars = UPayCrypto.pinBlockChar(user.pan,user.cardPass);
		outputXML.append("<pin>"+PinBlockChars+"</pin>");
		outputXML.append("<panDate>"+user.panDate+"</panDate>");
		// A null cvn2 yields an empty element rather than the text "null" that string
		// concatenation would produce.
		if(user.cvn2 == null) {
			outputXML.append("<cvn2></cvn2>");
		}else {
			outputXML.append("<cvn2>"+String.valueOf(user.cvn2)+"</cvn2>");
		}
		outputXML.append("<isDefault>"+user.isDefault+"</isDefault>");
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
    	if (tag.equals("panType")) {
    		inPanType = true;
    		return ;
    	}
    	if (tag.equals("pan")) {
    		inPan = true;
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
    	if (tag.equals("panType")) {
    		inPanType = false;
    		return ;
    	}
    	if (tag.equals("pan")) {
    		inPan = false;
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
		if (inLoginName) {
			Common.logD("loginName", xpp.getText());
			return ;
		}
		if (inMobileNumber) {
			user.bindcardMobileNum = xpp.getText();
			Common.logD("mobileNumber", xpp.getText());
			return ;
		}
		// panType text from the reply is dropped.
		if (inPanType) {
			
			return ;
		}
		if (inPan) {
			// Replaces the card number with the reply's value as a char array, the same type
			// create_XML_Mid appends.
			user.pan = xpp.getText().toCharArray();
			return ;
		}
		// Other text, including respCode and respDesc, goes to codeResult. msgExt and misc text
		// also reach it, because this textElement does not check isMsgExt or isMisc.
		codeResult(xpp.getText());
	}

}
