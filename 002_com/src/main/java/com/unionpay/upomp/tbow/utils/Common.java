/*
 * Holds shared constants, a countdown counter and fixed debug flags, along with logging wrappers
 * gated by those flags. It also has two helpers that work together: getSign returns the signing
 * certificate bytes of one installed package, and getPublicKey parses such bytes to pull out the
 * key's modulus text.
 */
package com.unionpay.upomp.tbow.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

public class Common {
	
	/**
	 * String keys for stored configuration and user values. Only SHARE_CONFIG_TAG is final; the
	 * others can be reassigned at runtime.
	 */
	public final static String SHARE_CONFIG_TAG = "SHARE_CONFIG_TAG";
	public static String SHARE_CONFIG_DOWNLOADED = "SHARE_CONFIG_DONWLOADED";
	public static String SHARE_CONFIG_MD5 = "SHARE_CONFIG_MD5";
	public static String SHARE_OLD_USER_NAME = "SHARE_USER_NAME";
	public static String SHARE_OLD_USER_MOBILE = "SHARE_USER_MOBILE";
	public static String SHARE_PLUGINSERIALNO = "SHARE_PLUGINSERIALNO";
	
	/**
	 * Mutable static state that every caller in the process shares.
	 */
	public static int countDown = 0;			//验证码倒计时
	
	/**
	 * IsDefault and IsDebug are false, so every log wrapper below does nothing.
	 */
	public static final boolean test = false;		// 是否测试环境（部分功能使用）
	public static final boolean IsDebug = false; 	// 是否调试环境（部分功能使用）
	public static final boolean IsDefault = false;	// 是否初始环境（部分功能使用）
	public static final boolean isProduction = true;	// 是否生产环境
	
	public static final void log(String i) {
		if (Common.IsDefault) {
			System.out.println(i);
		}
	}
	
	public static final void logV(String l,String i) {
		if (Common.IsDebug) {
			Log.v(l,i);
		}
	}
	public static final void logD(String l,String i) {
		if (Common.IsDebug) {
			Log.d(l,i);
		}
	}
	public static final void logI(String l,String i) {
		if (Common.IsDebug) {
			Log.i(l,i);
		}
	}
	public static final void logW(String l,String i) {
		if (Common.IsDebug) {
			Log.w(l,i);
		}
	}
	public static final void logE(String l,String i) {
		if (Common.IsDebug) {
			Log.e(l,i);
		}
	}
	
	/**
	 * Scans the installed packages with their signature data. It returns the encoded first
	 * signature of com.unionpay.upomp.tbow, or null if that package is not found.
	 */
	public static byte[] getSign(Context context) {
   	 PackageManager packageManager = context.getPackageManager();
   	 List<PackageInfo> packageInfos =  packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
   	 Iterator<PackageInfo> i = packageInfos.iterator();
   	 while(i.hasNext()) {
   		 PackageInfo packageInfo = i.next();
   		 String packageName = packageInfo.packageName;
   		 if(packageName.equals("com.unionpay.upomp.tbow")) {
   			 return packageInfo.signatures[0].toByteArray();
   		 }   		 
   	 }
   	 return null;
    }
	
	public static String getPublicKey(byte[] s) {
		try {
			CertificateFactory cf;
			cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert=(X509Certificate) cf.generateCertificate(new ByteArrayInputStream(s));
			PublicKey publicKey = (PublicKey) cert.getPublicKey();
			// The modulus is read from the key's text form, so this relies on that text having a
			// line that starts with "modulus: ".
			String modulus = publicKey.toString();
			int startIndex = modulus.indexOf("modulus: ");
			// endIndex is the first newline after the label, and the modulus digits lie between
			// the label and that newline.
			int endIndex = modulus.indexOf("\n", modulus.indexOf("modulus:"));
			modulus = modulus.substring(startIndex+"modulus: ".length(), endIndex);
			// This logs always, not through the IsDebug wrappers.
			Log.e("Cert PublicKey", modulus);
			return modulus;
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		// Reached only when the bytes are not a parsable certificate.
		return null;
	}
}
