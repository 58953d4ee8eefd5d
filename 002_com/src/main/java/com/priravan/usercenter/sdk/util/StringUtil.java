/*
 * Masks phone numbers and e-mail addresses for display and builds the download-failure toast text.
 */
package com.priravan.usercenter.sdk.util;

import android.text.TextUtils;

import com.priravan.usercenter.sdk.control.Datacheck;

public class StringUtil {
	
	/**
	 * Keeps the first and last three characters around five stars, so 13812345678 becomes
	 * 138*****678. Empty or fewer than five characters gives null, and at length 5 the kept parts
	 * overlap.
	 */
	public static String confusionTel(String tel){
		if(TextUtils.isEmpty(tel) || tel.length() < 5) return null;
		
		return tel.substring(0, 3).concat("*****").concat(tel.substring(tel.length() - 3));
	}
	
	/**
	 * Returns null unless Datacheck accepts the address; only the part before the first @ is
	 * masked, and the @ and domain are kept.
	 */
	public static String confusionemall(String emall){
		if(TextUtils.isEmpty(emall)) return null;
		if(!Datacheck.checkEmailPattern(emall)) return null;
		String e_mall = encrypt(emall.substring(0, emall.indexOf("@")));
		return e_mall.concat(emall.substring(emall.indexOf("@")));			
		
	}
	
	/**
	 * Up to six characters, this keeps the first one or two characters and, from length 3, the
	 * last one, with stars between. From seven on, five stars replace the middle, so abcdefg gives
	 * a*****g and abcdefgh gives ab*****h.
	 */
	private static String encrypt(String emall){
		if(emall.length() == 1) return emall;
		else if(emall.length() == 2) return emall.substring(0, 1).concat("*");
		else if(emall.length() == 3) return emall.substring(0, 1).concat("*").concat(emall.substring(2));
		else if(emall.length() == 4) return emall.substring(0, 1).concat("**").concat(emall.substring(3));
		else if(emall.length() == 5) return emall.substring(0, 1).concat("***").concat(emall.substring(4));
		else if(emall.length() == 6) return emall.substring(0, 2).concat("***").concat(emall.substring(5));
		else if(emall.length() >= 7){
			int len = emall.length();
			if(len % 2 == 0) return emall.substring(0, (len - 4)/2).concat("*****").concat(emall.substring(len - (len - 6)/2));
			else if(len % 2 == 1) return emall.substring(0, (len - 5)/2).concat("*****").concat(emall.substring(len - (len - 5)/2));
		}
		// Only an empty string reaches here, since every length from 1 up is handled above.
		return null;
	}

	public static String getDownloadFailToast(String name){

		return "\""+name+"\""+"软件下载失败，请稍后重试";

	}
}
