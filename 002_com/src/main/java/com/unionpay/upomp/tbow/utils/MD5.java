/*
 * Computes MD5 digests of a string or a byte array, either as the raw 16 bytes or as 32 uppercase
 * hex characters.
 */
package com.unionpay.upomp.tbow.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	public static byte[] getMD5(byte[] val) {  
		        MessageDigest md5 = null;
				try {
					md5 = MessageDigest.getInstance("MD5");
		        md5.update(val);  
		        byte[] m = md5.digest();
		        return m;  
				} catch (Exception e) {
		  e.printStackTrace();
		 }
				return null;
	}
	
	public static String getMD5Str(String val) {
		MessageDigest messageDigest = null;
		
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			// The string's bytes use the platform default charset, so the same text can hash
			// differently on devices with different defaults.
			messageDigest.update(val.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			// A single hex digit gets a leading zero, so each byte gives two characters. For
			// example, 0x0A becomes 0a, then 0A after toUpperCase.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString().toUpperCase();
	}
	
	/**
	 * Works like the string overload but hashes the given bytes directly.
	 */
	public static String getMD5Str(byte[] byteInput) {
		MessageDigest messageDigest = null;
		
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(byteInput);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		byte[] byteArray = messageDigest.digest();
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}
		return md5StrBuff.toString().toUpperCase();
	}
}
