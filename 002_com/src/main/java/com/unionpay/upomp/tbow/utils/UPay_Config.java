/*
 * Reads a configuration XML string with a pull parser and writes what it finds into static fields
 * and setters on other classes: card count, update and balance flags, server timeout, no-trade
 * time, two public keys, and lists of payment methods and security questions. START_TAG sets a
 * boolean for the open element, TEXT routes the text by whichever boolean is set, and END_TAG
 * clears it. Key and list text is taken only inside a nested "oneline" or "item" child. A failure
 * stops the parse, and values stored before it stay in place.
 */
package com.unionpay.upomp.tbow.utils;

import android.util.Xml;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.network.UPayCrypto;
import com.unionpay.upomp.tbow.network.UPay_Info;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class UPay_Config {
	
	/**
	 * Each flag is true only between its element's start and end tags, and the TEXT branch tests
	 * the flags in this order, so the first true flag decides where text goes.
	 */
	private boolean parsingBindCardCount = false;
	private boolean parsingAllowUpdate = false;
	private boolean parsingAllowBalance = false;
	private boolean parsingFrontPubKey = false;
	private boolean parsingPaymentMethod = false;
	private boolean parsingServerTimeout = false;
	private boolean parsingNoTradeTime = false;
	private boolean parsingSecureQuestion = false;
	private boolean parsingUpopPubKey = false;

	/**
	 * Set only for "oneline" or "item" inside a key or list element. It is cleared on every end
	 * tag, so whitespace between two items is not collected.
	 */
	private boolean parsingItemText = false;
	/**
	 * Replaced with an empty list when a paymentMethod or secureQuestion element opens. It is set
	 * to null when that element closes.
	 */
	private ArrayList parsedValues;
	/**
	 * Static and replaced at each secureQuestion start. Unlike parsedValues, it keeps its items
	 * after the element closes, so they stay readable once ReadConfig returns.
	 */
	public static ArrayList arrayList_default_question;
	
	public void ReadConfig(String str){
		StringReader stringReader = new StringReader(str);
		try {
		XmlPullParser  parser = Xml.newPullParser();
		parser.setInput(stringReader);
		
		// Runs until parser.next() reports END_DOCUMENT.
		for(boolean flag = true; flag; ){
			switch(parser.next()){
			case XmlPullParser.END_DOCUMENT:
				flag=false;
				break;
			case XmlPullParser.START_TAG:
				String startTagName = parser.getName();
				if(startTagName.equals("config")){
					// Takes the first attribute of the config element, whatever its name.
					UPay_Info.configVersion=parser.getAttributeValue(0);
				}
		    	else if (startTagName.equals("bindCardCount")) {
					parsingBindCardCount = true;										
		    	}	
		    	else if (startTagName.equals("allowUpdate")) {
					parsingAllowUpdate = true;										
		    	}
		    	else if (startTagName.equals("allowBalance")) {
					parsingAllowBalance = true;										
		    	}	
		    	else if (startTagName.equals("serverTimeout")) {
		    		parsingServerTimeout = true;	
		    	}	
		    	else if (startTagName.equals("noTradeTime")) {
		    		parsingNoTradeTime = true;	
		    	}	
		    	else if (startTagName.equals("frontPubKey")) {
		    		// The first attribute of frontPubKey is both passed as the certificate number
		    		// and logged as the key version.
		    		UPayCrypto.setCertificateNumber(parser.getAttributeValue(0));
		    		String frontPubKey_version = parser.getAttributeValue(0);		    		
		    		Common.logD("config_frontPubKey_version:", frontPubKey_version);
		    		parsingFrontPubKey = true;
		    	}
		    	else if (startTagName.equals("upopPubKey")) {
		    		parsingUpopPubKey = true;
		    	}
		    	else if(startTagName.equals("paymentMethod")){
		    		parsingPaymentMethod= true;
		    		parsedValues = new ArrayList();
		    	}
		    	else if(startTagName.equals("secureQuestion")){
		    		parsingSecureQuestion= true;
		    		arrayList_default_question = new ArrayList();
		    		parsedValues = new ArrayList();
		    	}
		    	else if (parsingFrontPubKey && startTagName.equals("oneline")) {
		    		parsingItemText = true;
		    	}
		    	else if (parsingPaymentMethod && startTagName.equals("item")) {
		    		parsingItemText = true;
		    	}
		    	else if (parsingSecureQuestion && startTagName.equals("item")) {
		    		parsingItemText = true;
		    	}
		    	else if (parsingUpopPubKey && startTagName.equals("oneline")) {
		    		parsingItemText = true;
		    	}
				
				break;
			case XmlPullParser.END_TAG:
				String endTagName = parser.getName();
				if(endTagName.equals("bindCardCount")){
					parsingBindCardCount = false;
				}
				else if(endTagName.equals("allowUpdate")){
					parsingAllowUpdate = false;
				}
				else if(endTagName.equals("allowBalance")){
					parsingAllowBalance = false;
				}
				else if(endTagName.equals("serverTimeout")){
					parsingServerTimeout = false;
				}
				else if(endTagName.equals("noTradeTime")){
					parsingNoTradeTime = false;
				}
				else if(endTagName.equals("frontPubKey")){
					parsingFrontPubKey = false;
					parsedValues = null;
				}
				else if(endTagName.equals("paymentMethod")){
					parsingPaymentMethod = false;
					parsedValues = null;
				}
				else if(endTagName.equals("secureQuestion")){
					parsingSecureQuestion = false;
					parsedValues = null;
				}
				else if(endTagName.equals("upopPubKey")){
					parsingUpopPubKey = false;
				}
				// Runs for every end tag, including unrelated ones, so item mode never outlives
				// its child element.
				parsingItemText = false;
				break;
			case XmlPullParser.TEXT:
				if(parsingBindCardCount){
					// Text is trimmed before parsing. For example, " 3 " stores 3, while
					// non-numeric text throws and ends the whole parse in the catch below.
					UPay_Info.BindCardCount = Integer.parseInt(parser.getText().trim());
					Common.logD("BindCardCount", UPay_Info.BindCardCount+"");
				}
				else if(parsingAllowUpdate){
					UPay_Info.AllowUpdate = Integer.parseInt(parser.getText().trim());
					Common.logD("AllowUpdate", UPay_Info.AllowUpdate+"");
				}
				else if(parsingAllowBalance){
					UPay_Info.AllowBalance = Integer.parseInt(parser.getText().trim());
					Common.logD("AllowBalance", UPay_Info.AllowBalance+"");
				}
				else if(parsingServerTimeout){
					MyUPayObject.setServerTimeout(Integer.parseInt(parser.getText().trim()));
					Common.logD("ServerTimeout", UPay_Info.ServerTimeout+"");
				}
				else if(parsingNoTradeTime){
					// Stored untrimmed, unlike the numeric values above.
					UPay_Info.NoTradeTime = parser.getText();
					Common.logD("NoTradeTime", UPay_Info.NoTradeTime+"");
				}
				else if(parsingFrontPubKey && parsingItemText){
                      // The raw text of a oneline element inside frontPubKey is handed to RSA as
                      // the public key.
                      String rsa = parser.getText();
					  RSA.setKEY_PUB_UPay(rsa);
					  Common.logD("oneline", rsa+"");
				}
				else if(parsingPaymentMethod && parsingItemText){
					parsedValues.add(parser.getText());
					Common.logD("PaymentMethod", parser.getText()+"");
				}
				else if(parsingSecureQuestion && parsingItemText){
					// Each question text goes into both the static default list and the
					// per-element list.
					arrayList_default_question.add(parser.getText());
					parsedValues.add(parser.getText());
					Common.logD("SecureQuestion", parser.getText()+"");
				}
				else if(parsingUpopPubKey && parsingItemText){
					// Same as frontPubKey, but the text is set as the PIN key and logged at error
					// level.
					String rsa = parser.getText();
					RSA.setKEY_PUB_UPay_PIN(rsa);
					Common.logE("KEY_PUB_UPay_PIN", rsa+"");
				}
				break;
			}
		}
		} catch (Exception e) { 
			// Any exception, such as a failed parse or a missing attribute, is only printed.
			// ReadConfig returns normally and leaves the remaining elements unread.
			e.printStackTrace();
		}
		
	}
	

}
