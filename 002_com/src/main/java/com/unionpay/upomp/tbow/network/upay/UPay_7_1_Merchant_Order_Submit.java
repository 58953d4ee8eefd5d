/*
 * Submits a merchant order (SubmitOrder.Req) signed with the merchant's private key.
 * create_XML_Mid loads a PKCS#12 key store from the given stream and takes the key and certificate
 * stored under its first alias. It signs a name=value string built from the order, then writes the
 * order fields, the signature and the Base64 certificate into the request. The signature and
 * certificate are also stored back on the MerchantOrder. decodeMessage URL-decodes the whole reply
 * before handing it to the inherited XML parser, whose callbacks here log the echoed order fields
 * and send other text to codeResult.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Base64;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MD5;
import com.unionpay.upomp.tbow.utils.MerchantOrder;
import com.unionpay.upomp.tbow.utils.RSA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

import org.xmlpull.v1.XmlPullParser;

/**
 * 7.1	商户订单提交
 */
public class UPay_7_1_Merchant_Order_Submit extends MyUPayObject
{
	/**
	 * Read once, by create_XML_Mid when the key store is loaded; loading consumes the stream.
	 */
	private InputStream certificateStream;
	private MerchantOrder order;
	private boolean inMerchantId = false;
	private boolean inMerchantOrderId = false;
	private boolean inMerchantOrderTime = false;
	private boolean inMerchantOrderAmt = false;
	
	public UPay_7_1_Merchant_Order_Submit(InputStream certificateStream, MerchantOrder merchantOrder)
	{
		super();
		
		this.certificateStream = certificateStream;
		this.order = merchantOrder;
		application = "SubmitOrder.Req";
	}
	
	/**
	 * Empty override, so this request contributes no title content.
	 */
	@Override
	protected void create_XML_Title()
	{
	}
	
	@Override
	public void create_XML_Mid()
	{
		PrivateKey privateKey = null;
		Certificate certificate = null;
		String password = "KEYSTORE_PASSWORD";

		// 商户私钥
		try
		{
			// 密钥
			KeyStore ks = KeyStore.getInstance("pkcs12");
			// The same password opens the key store and unlocks the private key below.
			ks.load(certificateStream, password.toCharArray());
			// Only the first alias is used. An empty store makes nextElement throw, and the catch
			// below turns that into an early return.
			String alias = ks.aliases().nextElement().toString();
			privateKey = (PrivateKey) ks.getKey(alias, password.toCharArray());
			certificate = ks.getCertificate(alias);
			certificate.getPublicKey();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// Returning here leaves the request body without any of the elements appended below.
			return;
		}
		
		String merchantName = order.Name;
		String merchantId = order.Id;
		String merchantOrderId = order.OrderId;
		String merchantOrderTime = order.OrderTime;
		String merchantOrderAmt = order.OrderAmt;
		String merchantOrderDesc = order.OrderDesc;
		String transTimeout = order.transTimeout;
		String backEndUrl = order.backEndUrl;
		
		// Example: with name Shop and id 123 the string starts merchantName=Shop&merchantId=123.
		// Values are joined raw, without URL encoding. backEndUrl is sent in the XML but is not
		// part of the signed text.
		String str = "merchantName=" + merchantName +
				"&merchantId=" + merchantId +
				"&merchantOrderId=" + merchantOrderId +
				"&merchantOrderTime=" + merchantOrderTime +
				"&merchantOrderAmt=" + merchantOrderAmt +
				"&merchantOrderDesc=" + merchantOrderDesc +
				"&transTimeout=" + transTimeout;
		
		// 签名
		String sign = null;
		try
		{
			// The signature is RSA.encode applied to the MD5 digest of the string's UTF-8 bytes.
			// It is kept on order.sign, which UPay_7_2_Merchant_Order_Checkout later sends back.
			sign = order.sign = RSA.encode(MD5.getMD5(str.getBytes("UTF-8")), privateKey);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			// As with key loading, a signing failure means nothing is appended.
			return;
		}
		Common.logD("sign length", sign.length() + "");
		Common.logD("sign", sign + "");
		
		// 商户公钥证书
		String publicCert = null;
		try
		{
			// The certificate's encoded bytes in Base64, with any spaces from the encoder's output
			// removed.
			order.PublicCert = Base64.encode(certificate.getEncoded());
			order.PublicCert = order.PublicCert.replace(" ", "");
			publicCert = order.PublicCert;
			Common.logD("PublicCert", publicCert);
		}
		catch(Exception e)
		{
			// A failure here does not stop the request: publicCert stays null, which escapeXml
			// writes as the text null.
			e.printStackTrace();
		}

		outputXML.append("<merchantName>" + escapeXml(merchantName) + "</merchantName>");
		outputXML.append("<merchantId>" + escapeXml(merchantId) + "</merchantId>");
		outputXML.append("<merchantOrderId>" + escapeXml(merchantOrderId) + "</merchantOrderId>");
		outputXML.append("<merchantOrderTime>" + escapeXml(merchantOrderTime) + "</merchantOrderTime>");
		outputXML.append("<merchantOrderAmt>" + escapeXml(merchantOrderAmt) + "</merchantOrderAmt>");
		outputXML.append("<merchantOrderDesc>" + escapeXml(merchantOrderDesc) + "</merchantOrderDesc>");
		outputXML.append("<transTimeout>" + escapeXml(transTimeout) + "</transTimeout>");
		outputXML.append("<backEndUrl>" + escapeXml(backEndUrl) + "</backEndUrl>");
		
		outputXML.append("<sign>" + escapeXml(sign) + "</sign>");
		outputXML.append("<merchantPublicCert>" + escapeXml(publicCert) + "</merchantPublicCert>");
	}

	@Override
	public void startElement(XmlPullParser xpp)
	{
		String tagName = xpp.getName();
		if(tagName.equals("merchantId"))
			inMerchantId = true;
		else if(tagName.equals("merchantOrderId"))
			inMerchantOrderId = true;
		else if(tagName.equals("merchantOrderTime"))
			inMerchantOrderTime = true;
		else if(tagName.equals("merchantOrderAmt"))
			inMerchantOrderAmt = true;
		
		else if(tagName.equals("respCode"))
			isRespCode = true;
		else if(tagName.equals("respDesc"))
			isRespDesc = true;
	}

	@Override
	public void endElement(XmlPullParser xpp)
	{
		String tagName = xpp.getName();
		if(tagName.equals("merchantId"))
			inMerchantId = false;
		else if(tagName.equals("merchantOrderId"))
			inMerchantOrderId = false;
		else if(tagName.equals("merchantOrderTime"))
			inMerchantOrderTime = false;
		else if(tagName.equals("merchantOrderAmt"))
			inMerchantOrderAmt = false;
		
		else if(tagName.equals("respCode"))
			isRespCode = false;
		else if(tagName.equals("respDesc"))
			isRespDesc = false;
	}

	@Override
	public void textElement(XmlPullParser xpp)
	{
		// The echoed order fields are only logged; they leave the order unchanged.
		if(inMerchantId)
			Common.logD("MerchantId", xpp.getText());
		else if(inMerchantOrderId)
			Common.logD("MerchantOrderId", xpp.getText());
		else if(inMerchantOrderTime)
			Common.logD("MerchantOrderTime", xpp.getText());
		else if(inMerchantOrderAmt)
			Common.logD("MerchantOrderAmt", xpp.getText());
		
		else
			codeResult(xpp.getText());
	}
	
	@Override
	public String encodeMessage()
	{
		return null;
	}

	@Override
	public void decodeMessage(InputStream is)
	{
		// Lines are joined with no separator because readLine drops line ends, so the body is
		// handled as one URL-encoded string.
		BufferedReader in=new BufferedReader(new InputStreamReader(is));
	    StringBuilder tempData = new StringBuilder();
	    String line;
	    try
		{
			while((line=in.readLine())!=null){
				tempData.append(line);
			}		    
		}
		catch(IOException e3)
		{
			e3.printStackTrace();
			return;
		}
	    String decode = null;
		try
		{
			// Example: %3C becomes < and + becomes a space, which yields the XML that
			// parseInputXML reads.
			decode = URLDecoder.decode(tempData.toString(), "utf-8");
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		Common.logE("商户订单提交响应", decode);
	    parseInputXML(new StringReader(decode));
	}
	
	/**
	 * Each of & < > " ' is replaced by its XML entity; for example a&b becomes a&amp;b, and null
	 * becomes the text null.
	 */
	private static String escapeXml(Object value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
