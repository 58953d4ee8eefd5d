/*
 * Requests an image verification code and builds the image address from the reply. The constructor
 * sets the request name and turns off the progress dialog, and create_XML_Mid adds only empty
 * msgExt and misc elements. The parse callbacks track elements with flags. Text inside
 * validateCodeUrl becomes a full address in the static verifyNum_Url, and all other text goes to
 * codeResult.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取图片验证码
 *
 */
public class UPay_5_10_Image_Checkout_Code extends MyUPayObject {

	/**
	 * Static, so every instance shares it; it is null until a reply with validateCodeUrl arrives,
	 * and each such reply overwrites it.
	 */
	public static String  verifyNum_Url;
	
	private boolean inValidateCodeUrl = false;
	

	public UPay_5_10_Image_Checkout_Code() {
		application = "GetVerifyCode.Req";
        isProgressDialog = false;
	}

	@Override
	public void create_XML_Mid() {
		outputXML.append("<msgExt></msgExt>");
		outputXML.append("<misc></misc>");
	}

	@Override
	public void startElement(XmlPullParser parser) {
		String ename = parser.getName();
		if (ename.equals("validateCodeUrl")) {
			inValidateCodeUrl = true;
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
		if (ename.equals("validateCodeUrl")) {
			inValidateCodeUrl = false;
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
		if (inValidateCodeUrl) {
			Common.logD("validateCodeUrl", parser.getText());

			//组合图片结果地址
			verifyNum_Url = getUrl() + parser.getText() + "?sessionId=" + sessionID;
			Common.logD("imageUrl", verifyNum_Url);
		} else{
			codeResult(parser.getText());
		}
	}

}
