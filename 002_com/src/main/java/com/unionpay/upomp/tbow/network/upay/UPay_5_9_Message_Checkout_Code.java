/*
 * Requests a dynamic token through GetMobileMac.Req for a mobile number, sending the secure info
 * and carrying the message type in misc. The reply's secureInfo is exposed in getSecureInfo and
 * its mobileMac is kept privately. When an unclaimed text equals "0000", a toast is raised on the
 * activity. isAuthMobileMacOk later checks the kept mobileMac against a digest of a caller value
 * and the session ID, so it gives a meaningful answer only after the reply has been parsed.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.activity.BaseTabActivity;
import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Base64;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MD5;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_User;

import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取动态令牌请求
 */
public class UPay_5_9_Message_Checkout_Code extends MyUPayObject {
	private boolean inMobileNumber = false;
	private boolean inSecureInfo = false;
	
	private boolean inMobileMac = false;
	/**
	 * Public copy of the secureInfo text from the reply; null until one arrives.
	 */
	public String getSecureInfo = null;
	
	private BaseTabActivity activity;

	private String mobileNumber;
	/**
	 * This default is replaced by the constructor argument.
	 */
	private String messageType = "1";
	private String secureInfo;
	/**
	 * Filled from the reply's mobileMac text and compared in isAuthMobileMacOk.
	 */
	private String mobileMac;
	
	private String logTag = "UPay_5_9_Message_Checkout_Code";
	
	/**
	 * 
	 * @param _activity 上下文
	 * @param _mobileNumber 手机号码
	 * @param _messageType 消息类型，作为 misc 发送
	 * @param _secureInfo 安全信息
	 */
	public UPay_5_9_Message_Checkout_Code(BaseTabActivity _activity, String _mobileNumber,
			String _messageType, String _secureInfo, UPay_User user) {
		activity = _activity;
		application = "GetMobileMac.Req";

		Common.logD(logTag, application);

		isProgressDialog = false;

		mobileNumber = _mobileNumber;
		messageType = _messageType;
		secureInfo = _secureInfo;
	}

	@Override
	public void create_XML_Mid() {
		Common.logD("mMessageType", messageType);
		outputXML.append("<mobileNumber>" + mobileNumber + "</mobileNumber>");
		outputXML.append("<secureInfo>" + secureInfo + "</secureInfo>");
		outputXML.append("<msgExt></msgExt>");
		// The message type travels as the misc text rather than in an element of its own.
		outputXML.append("<misc>" + messageType + "</misc>");
	}

	@Override
	public void startElement(XmlPullParser xpp) {
		String tag = xpp.getName();
    	if (tag.equals("mobileNumber")) {
    		inMobileNumber = true;
    		return ;
    	}
    	if (tag.equals("secureInfo")) {
    		inSecureInfo = true;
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
    	if (tag.equals("mobileNumber")) {
    		inMobileNumber = false;
    		return ;
    	}
    	if (tag.equals("secureInfo")) {
    		inSecureInfo = false;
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
		if (inMobileNumber) {
			Common.logD("mobileNumber", xpp.getText());
			return ;
		}
		if (inSecureInfo) {
			getSecureInfo = xpp.getText();
			Common.logD("secureInfo", xpp.getText());
			return ;
		}
		if (inMobileMac) {
			mobileMac = xpp.getText();
			return ;
		}
		if (isMsgExt) {
			Common.logD("msgExt", xpp.getText());
			return ;
		}
		if (isMisc) {
			Common.logD("misc", xpp.getText());
			return ;
		}
		// The "0000" comparison runs after codeResult on every unclaimed text event, including
		// respDesc text, not only on respCode.
		codeResult(xpp.getText());
		if(xpp.getText().equals("0000")) {
			activity.ToastInfoDES3(TextAll.ToastInfoText[34]);
		}
	}

	/**
	 * 校验返回的 mobileMac 是否等于 Base64(MD5(mobileMac + sessionID))
	 */
	public boolean isAuthMobileMacOk(String mobileMac) {
		// Returns false at once whenever getIsRequestOk reports false, without computing any
		// digest.
		if (!getIsRequestOk())
			return false;
		
		byte[] md5 = null;
		try {
			// The parameter shadows the field. The digest covers the caller's value followed by
			// the base-class sessionID, as UTF-8 bytes; for example, "A1" with session "S9" hashes
			// the string "A1S9".
			md5 = MD5.getMD5((mobileMac+sessionID).getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String s_mobileMac = Base64.encode(md5);
		// this.mobileMac is the value parsed from the reply, so the result is true only when it
		// equals the Base64 text of that digest exactly.
		if (this.mobileMac.equals(s_mobileMac)) {
			return true;
		} else {
			return false;
		}
	}
}
