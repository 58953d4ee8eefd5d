/*
 * Encrypts bytes and decrypts text with Triple DES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text.
 */
package com.unionpay.upomp.tbow.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DES3 {

	// data：需要加密的数据 key：加密密钥
	public static String encryptDES(byte[] data,String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		//生成密钥
		SecretKeySpec s2 = new SecretKeySpec(key.getBytes(), "DESede");
		String retData=null;
		//Cipher对象实际完成加密操作
		Cipher cipher;
		// The key string's bytes in the platform default charset become the raw DESede key. init
		// throws InvalidKeyException if the provider rejects that length.
		cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		
		cipher.init(Cipher.ENCRYPT_MODE, s2);
		//保存加密后的结果，使用BASE64进行编码
		byte[] encryptData = cipher.doFinal(data);
		// Strips the spaces that encode inserts every 60 characters, giving one unbroken string.
		retData = Base64.encode(encryptData).replace(" ", "");
		return retData;
	}

	public static String decryptDES(String encryptData,String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		//Base64后的数据先解码成byte[]
		byte[] data = Base64.decode(encryptData);
		// 生成密钥
		SecretKeySpec s2 = new SecretKeySpec(key.getBytes(), "DESede");
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		String retData = null;
		cipher.init(Cipher.DECRYPT_MODE, s2);
		// A wrong key or changed ciphertext usually shows up here as BadPaddingException.
		byte[] decryptData = cipher.doFinal(data);
		// Decodes the bytes with the platform default charset.
		retData = new String(decryptData);
		return retData;
	}

}
