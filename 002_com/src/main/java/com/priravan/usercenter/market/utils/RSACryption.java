/*
 * Encrypts a string or byte array with the key in priKey, using RSA with PKCS#1 padding, and
 * returns Base64 text. Both public rsaEncrypt overloads pass that key and a block size of CHUNK to
 * rsaEncryptInner. That method splits the input, encrypts each block on its own and joins the
 * outputs. Any failure is logged and yields null.
 */
package com.priravan.usercenter.market.utils;

import com.priravan.usercenter.sdk.util.Base64Util;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSACryption {
	private static final int CHUNK = 117;
	private static final int CHUNK2 = CHUNK * 2 + 11;

	private static String priKey = "YOUR_BASE64_PKCS8_PRIVATE_KEY";

	/**
	 * @param str 需要加密的明文
	 * @param key base64编码后的私有密钥
	 * @param chunk 分块大小
	 * @return 返回加密后的密文，编码失败返回null
	 */
	private static String rsaEncryptInner(String str, String key, int chunk) {
		try {
			return rsaEncryptInner(str.getBytes("UTF-8"), key, chunk);
		} catch (UnsupportedEncodingException e) {
			// THIS EXCEPTION SHOULD NEVER HAPPEN
		}

		return null;
	}

	private static String rsaEncryptInner(byte[] b, String key, int chunk) {
		byte[] ciphertext = null;
		try {
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(
					base64_decode(key));
			// The Base64 key text is decoded and read as PKCS#8 before the cipher is set up. A
			// malformed key throws here and lands in the catch, giving null.
			cipher.init(Cipher.ENCRYPT_MODE, keyFactory.generatePrivate(pkcs8KeySpec));
			// RSA单次加密长度有限，所以要分块
			int length = b.length;
			int blockSize = chunk;
			int index = 0;
			byte[] tmpbuf = null;
			while (index < length) {
				// Example with chunk 117 and 250 input bytes: blocks of 117, 117 and the remaining
				// 16 bytes, each sent through its own doFinal call.
				if (length > index + blockSize) {
					tmpbuf = cipher.doFinal(b, index, blockSize);
					index += blockSize;
				} else {
					tmpbuf = cipher.doFinal(b, index, length - index);
					index = length;
				}
				if (ciphertext == null) {
					ciphertext = tmpbuf;
				} else {
					// Each block's output is appended by copying both arrays into a new one of the
					// combined length, which keeps the blocks in order.
					byte[] newbuf = new byte[ciphertext.length + tmpbuf.length];
					System.arraycopy(ciphertext, 0, newbuf, 0, ciphertext.length);
					System.arraycopy(tmpbuf, 0, newbuf, ciphertext.length, tmpbuf.length);
					ciphertext = newbuf;
				}
			}
		} catch (Exception e) {
			Logger.logError("market", e);
			return null;
		}

		return base64_encode(ciphertext);
	}

	public static String rsaEncrypt(String str) {
		return rsaEncryptInner(str, priKey, CHUNK);
	}

	public static String rsaEncrypt(byte[] b) {
		return rsaEncryptInner(b, priKey, CHUNK);
	}

	private static String base64_encode(byte[] b) {
		return Base64Util.encode(b);
	}

	private static byte[] base64_decode(String str) {
		return Base64Util.decode(str);
	}
}
