/*
 * Sends PluginInit.Req with the merchant id and the stored config version, then parses the reply
 * into static and instance state. The configVersion read from the reply overwrites
 * UPay_Info.configVersion, which is the same static value the next request of this kind sends, so
 * the version carries over between calls. The reply's sessionID goes into the base-class field,
 * the configFile text into configFile, and pluginSerialNo_config comes from an attribute of the
 * upomp element; configFileHash is only logged. Flags raised in startElement and cleared in
 * endElement decide where each text event goes.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.network.UPay_Info;
import com.unionpay.upomp.tbow.utils.Common;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取配置参数
 */
public class UPay_5_7_GetConfig extends MyUPayObject {
	private boolean inConfigVersion = false;
	private boolean inSessionId = false;
	private boolean inMerchantId = false;
	private boolean inConfigFile = false;
	private boolean inConfigFileHash = false;
	public boolean isNewConfig = false;
	/**
	 * Stays null when the reply has no configFile text, and a later configFile text event
	 * overwrites an earlier one.
	 */
	public String configFile = null;//配置文件内容
	public String pluginSerialNo_config = null;//(upomp)节点的pluginSerialNo属性值
	private boolean inPluginSerialNo = false;//pluginSerialNo节点
	
	public boolean isNewConfigHash = false;
	
	/**
	 * Sent in the request, then replaced by the reply's merchantId text if one arrives.
	 */
	private String merchantId;
	private String logTag = "UPay_5_7_GetConfig";
	
	/**
	 * 
	 * @param _merchantId 商户号
	 */
	public UPay_5_7_GetConfig(String _merchantId) {
		application = "PluginInit.Req";	
		merchantId = _merchantId;
		isProgressDialog = false;
		
		Common.logD(logTag, application);
	}

	@Override
	public void create_XML_Mid() {
		outputXML.append("<merchantId>"+merchantId+"</merchantId>");
		outputXML.append("<configVersion>"+UPay_Info.configVersion+"</configVersion>");
		outputXML.append("<msgExt></msgExt>");
		outputXML.append("<misc></misc>");
	}

	@Override
	public void startElement(XmlPullParser xpp) {
		String tag = xpp.getName();
    	if (tag.equals("configVersion")) {
    		inConfigVersion = true;
    		return ;
    	}
    	if (tag.equals("sessionID")) {
    		inSessionId = true;
    		return ;
    	}
    	if (tag.equals("merchantId")) {
    		inMerchantId = true;
    		return ;
    	}
    	
    	if (tag.equals("configFile")) {
    		inConfigFile = true;
    		return ;
    	}
    	if (tag.equals("configFileHash")) {
    		inConfigFileHash = true;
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
    	if (tag.equals("pluginSerialNo")) {
    		inPluginSerialNo = true;
    		return ;
    	}
    	// The attribute is read by position, not by name, so the value depends on its being the
    	// third attribute. An index beyond the element's attribute count makes XmlPullParser throw
    	// IndexOutOfBoundsException. A null or empty value leaves pluginSerialNo_config unchanged.
    	if (tag.equals("upomp")) {
    		if (xpp.getAttributeValue(2) != null && xpp.getAttributeValue(2).length() > 0){
    			pluginSerialNo_config = xpp.getAttributeValue(2);
    			Common.logD("5_7_pluginSerialNo_config:",pluginSerialNo_config);
    			Common.logD("5_7_pluginSerialNo:",xpp.getAttributeValue(2));
    		}
    		return ;
    	}
	}

	@Override
	public void endElement(XmlPullParser xpp) {
		String tag = xpp.getName();
    	if (tag.equals("configVersion")) {
    		inConfigVersion = false;
    		return ;
    	}
    	if (tag.equals("sessionID")) {
    		inSessionId = false;
    		return ;
    	}
    	if (tag.equals("merchantId")) {
    		inMerchantId = false;
    		return ;
    	}
    	
    	if (tag.equals("configFile")) {
    		inConfigFile = false;
    		return ;
    	}
    	
    	if (tag.equals("configFileHash")) {
    		inConfigFileHash = false;
    		return ;
    	}
    	
    	if (tag.equals("pluginSerialNo")) {
    		inPluginSerialNo = false;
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
		if (inConfigVersion) {
			// Static, shared state: this value is what create_XML_Mid sends on the next
			// PluginInit.Req from any instance.
			UPay_Info.configVersion = xpp.getText();
			Common.logD("configVersion", xpp.getText());
			return ;
		}
		if (inSessionId) {
			// Stores the session ID in the base-class field, where other code that reads
			// sessionID, such as isAuthMobileMacOk, uses it.
			sessionID = xpp.getText();
			return ;
		}
		if (inMerchantId) {
			merchantId = xpp.getText();
			Common.logD("merchantId", xpp.getText());
			return ;
		}
		
		if (inConfigFile) {
			configFile = xpp.getText();
			Common.logD("configFile", configFile);
			return ;
		}
		
		if (inConfigFileHash) {
			Common.logD("configFileHash", xpp.getText());
			return ;
		}
		// Text of the pluginSerialNo element is ignored; the kept serial number comes only from
		// the upomp attribute.
		if (inPluginSerialNo) {
			
			return ;
		}
		// Text outside every tracked element, such as respCode and respDesc, is handed to the base
		// class.
		codeResult(xpp.getText());
	}

}
