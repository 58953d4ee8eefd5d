/*
 * Base for each request and response message in the payment protocol. A subclass supplies the
 * business-specific middle of the XML and the pull-parser callbacks. This class wraps that middle
 * in a common upomp root element built from device details and shared static plugin fields, passes
 * encryption and decryption to UPayCrypto, and records the common result fields through
 * codeResult. ConnectionTask calls encodeMessage, which builds the XML through getOutputXML, and
 * then decodeMessage, which feeds the decrypted reply to parseInputXML. The URL, session id,
 * timeout and plugin version and serial number are static, so every message object shares them.
 */
package com.unionpay.upomp.tbow.network;

import android.os.Build;
import android.util.Xml;

import com.unionpay.upomp.tbow.paymain;
import com.unionpay.upomp.tbow.utils.MyBufferChar;

import java.io.InputStream;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParser;

public abstract class MyUPayObject {
				
	// 网络通信的地址
	
	public static String httpsUrl = "http://gateway.example";
	
	// 后台根路径
	protected String httpsUrlEnd = "/qzjy/GateWay/deal.action";
	
	
	// 商户测试地址
	
	protected String httpsUrl_merchantTest = "http://203.0.113.10";
	
	// 后台根路径
	protected String httpsUrlEnd_merchantTest = "/qzjy/GateWay/deal.action";
	

	// 随机密钥，每次通信时重新生成
	protected String KEY_RAN_UPay = "<RANDOM_KEY_PLACEHOLDER>";
	
	// 会话ID
	protected static String sessionID = "";
	
	// 服务器超时
	protected static int serverTimeout = 30000;

	// 业务名称
	protected String application = "PluginInit.Req";
	
	// 报文版本
	protected String version = "1.0.0";

	// 终端机型
	protected String terminalModel="";

	// 终端操作系统
	protected String terminalOs = "Android";
	
	// =============================================================================//
	
	// 插件版本  -------------缺省值----------------
	protected static String pluginVersion = "";
	
	// 插件流水号 --------------缺省值-----------------
	protected static String pluginSerialNo = "";
	
	// =============================================================================//
	
	
	// 终端物理号
	protected String terminalPhysicalNo = paymain.Imei;

	
	// 结尾
	private String endTag = "</upomp>";
	// 加密解密处理
	protected UPayCrypto mCrypto = new UPayCrypto();
	

	// 输出数据
	protected MyBufferChar outputXML = new MyBufferChar();

	// 协议异常
	protected boolean isMsgExt = false;
	// 拓展保留
	protected boolean isMisc = false;
	// 请求结果
	protected boolean isRespCode = false;
	// 请求结果描述
	protected boolean isRespDesc = false;
	// 请求结果是否成功
	protected boolean isRequestOk = false;
	// SessionID过期
	public boolean isSessionId = false;
	// 另一部手机登入
	public boolean isOtherPhoneLogin = false;
	
	// 请求结果
	public String respCode = "-1";
	
	/**
	 * Filled by codeResult while isRespDesc is set, and read through getRespDesc.
	 */
	protected String respDesc = "";

	// 控制是否支持中途取消
	public boolean isSupportCancel = true;
	// 控制是我自己取消
	public boolean isMyCancel = false;
	// 显示进度条
	public boolean isProgressDialog = true;
	// 拓展信息
	public String msgExt = "";
	
	/**
	 * Keeps terminalModel to at most 20 characters. A longer model is cut to 18 characters,
	 * trimmed back to its last space and given "..": "ABCDEF GHIJKLMNOPQRSTUVW" becomes
	 * "ABCDEF..", while an 18-character cut with no space becomes 18 characters plus "..", which
	 * is 20.
	 */
	public MyUPayObject(){
		if(terminalModel.equals("")){  //产品标识(20字节)
			String temp = Build.MODEL;
			String myTemp1;
			if(temp.length() <= 20)
			{
				terminalModel = temp;
			}
			else
			{
				myTemp1 = temp.substring(0, 18);
				int loc = myTemp1.lastIndexOf(" ");
				if(loc == -1)
				{
					terminalModel = myTemp1 + "..";
				}
				else
				{
					terminalModel = myTemp1.substring(0, loc)+"..";
				}
			}
		}
	}
	

	
	public String getApplication() {
		return application;
	}
	
	public static void setpluginVersion(String pluginv) {
		pluginVersion = pluginv;
	}
	public static void setpluginSerialNo(String pluginsn) {
		pluginSerialNo = pluginsn;
	}
	
	public String getUrl()
	{
		return httpsUrl;
	}
	

	public static void setServerTimeout(int timeout) {
	}
	
	/** 取得访问的URL **/
	public String getHttpsUrl()
	{
		// The host part comes from getUrl and the fixed gateway path is appended, so overriding
		// getUrl changes only the host.
		return getUrl()+httpsUrlEnd;
	}

	/** XML输出文件形式 **/
	public final MyBufferChar getOutputXML(){
		// Appends to outputXML, so a second call without clearOutputXML in between would add a
		// second document to the same buffer. encodeMessage clears the buffer after each use.
		create_XML_Title();
		create_XML_Mid();
		outputXML.append(endTag);
		return outputXML;
	}

	/** 释放内存 **/
	public final void clearOutputXML()
	{	
		// The next create_XML_Title sees null and allocates a new buffer.
		outputXML = null;
	}
	
	/** 通用xml报文 **/
	protected void create_XML_Title(){
		// Resetting here stops a reused object from reporting an earlier success; only codeResult
		// sets the flag true again, on "0000".
		isRequestOk = false;
		// XML标头
		String strXmlTitle = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
		// The attributes read the static plugin version and serial number, so setpluginVersion and
		// setpluginSerialNo must run before a message is built for their values to appear.
		strXmlTitle += "<upomp application=\"" + application + "\"";
		strXmlTitle += " pluginSerialNo=\"" + pluginSerialNo + "\"";
		strXmlTitle += " terminalPhysicalNo=\"" + terminalPhysicalNo + "\"";
		strXmlTitle += " pluginVersion=\"" + pluginVersion + "\"";
		strXmlTitle += " terminalModel=\"" + terminalModel + "\"";
		strXmlTitle += " terminalOs=\"" + terminalOs + "\"";
		strXmlTitle += " version=\"" + version + "\"";
		strXmlTitle += ">";
		if(outputXML == null)
			outputXML = new MyBufferChar();
		outputXML.append(strXmlTitle);
	}

	/** 不同业务xml中部报文 **/
	public abstract void create_XML_Mid();

	/** 取出xml文件 **/
	protected boolean parseInputXML(Reader in) {
		// Pulls events until END_DOCUMENT and passes start, end and text events to the subclass
		// callbacks. Any exception, including malformed XML, returns false, and callbacks that
		// already ran keep their effects.
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in);

			boolean done = false;
			while(!done){
				int eventType = parser.next();

				switch (eventType) {
				case XmlPullParser.START_TAG:
					startElement(parser);
					break;
				case XmlPullParser.END_TAG:
					endElement(parser);
					break;
				case XmlPullParser.TEXT:
					textElement(parser);
					break;
				case XmlPullParser.END_DOCUMENT:
					done = true;
					break;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 节点开始
	public abstract void startElement(XmlPullParser parser);
	
	// 节点结束
	public abstract void endElement(XmlPullParser parser);
	
	// 节点文本
	public abstract void textElement(XmlPullParser parser);
	
	/** 取出xml文件 协议异常**/
	protected void parseInputErrorInfo(String errorString){}

	public boolean getIsRequestOk()
	{
		return isRequestOk;
	}

	public String getRespDesc()
	{
		return respDesc;
	}

	/** 加密整个报文**/
	public String encodeMessage(){
		// Besides encrypting, this replaces KEY_RAN_UPay with a new random key, and decodeMessage
		// on the same object relies on that key.
		return mCrypto.encodeMessage(this);
	}
	
	public void decodeMessage(InputStream in)
	{
		mCrypto.decodeMessage(this, in);
	}
	
	/** 报文固定部分 **/
	protected void codeResult(String str) {
		// Only one field is set per call, in the order respCode, then respDesc, then msgExt.
		// "0000" marks success, "3022" an expired session and "5309" a login from another phone;
		// any other code is only stored, and none of the flags are cleared here.
		if (isRespCode) {
			respCode = str;
			//请求成功
			if(respCode.equals("0000")){
				isRequestOk = true;
			}
			// SessionID过期
			else if(respCode.equals("3022")){
				isSessionId = true;
			}
			// 另一部手机正在登录
			else if(respCode.equals("5309")){
				isOtherPhoneLogin = true;
			}
		} else if(isRespDesc){
			respDesc = str;
		}
		else if(isMsgExt){
			msgExt = str;
		}
	}

	
	

}
