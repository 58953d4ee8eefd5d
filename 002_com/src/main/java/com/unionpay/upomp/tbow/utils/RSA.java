/*
 * Encrypts strings or bytes with RSA/ECB/PKCS1Padding under Base64-encoded X.509 public keys and
 * returns Base64 text with spaces removed. Two keys are kept in static fields: setKEY_PUB_UPay and
 * setKEY_PUB_UPay_PIN must store the key strings before the first encode call that needs them,
 * because each PublicKey is parsed once on first use and cached, so a later setter call doesn't
 * replace a key already parsed. getPrivateKey fills the private key that decode uses.
 */
package com.unionpay.upomp.tbow.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSA {
	// 公钥
	private static String publicKeyStr;
	private static PublicKey publicKey = null;
	private static PrivateKey privateKey = null;
	// PIN加密用公钥
	private static String pinPublicKeyStr;
	private static PublicKey pinPublicKey = null;

	/**
	 * Logs the stored key string through Common.logE, then parses it and caches the result in
	 * publicKey.
	 */
	private static void initPublicKey() throws NoSuchAlgorithmException,
			InvalidKeySpecException {
		Common.logE("KEY_PUB_UPay", publicKeyStr);
		publicKey = RSA.getPublicKey(publicKeyStr);
	}

	public static void setKEY_PUB_UPay(String key) {
		publicKeyStr = key;
	}

	public static void setKEY_PUB_UPay_PIN(String key) {
		pinPublicKeyStr = key;
	}

	/**
	 * The string is turned into bytes with the platform default charset; PKCS#1 v1.5 padding
	 * limits the input to the key size in bytes minus 11, e.g. 117 bytes for a 1024-bit key, and
	 * longer input makes doFinal throw.
	 */
	public static String encode(String str) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		if (publicKey == null)
			initPublicKey();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		byte[] secretByte = str.getBytes();
		cipher.init(Cipher.ENCRYPT_MODE, publicKey);
		byte[] secretData = cipher.doFinal(secretByte);
		return Base64.encode(secretData).replace(" ", "");
	}

	/**
	 * Encrypts raw bytes under the separate PIN key rather than the general key, parsing
	 * pinPublicKeyStr on first use.
	 */
	public static String encode(byte[] secretBytes) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		if (pinPublicKey == null) {
			pinPublicKey = getPublicKey(pinPublicKeyStr);
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pinPublicKey);
		byte[] secretData = cipher.doFinal(secretBytes);
		return Base64.encode(secretData).replace(" ", "");
	}

	/**
	 * Decodes the Base64 text, decrypts it with the private key stored by getPrivateKey and reads
	 * the plaintext as UTF-8.
	 */
	public static String decode(String str) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		if (privateKey == null)
			initPublicKey();
		byte[] result = Base64.decode(str);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, privateKey);
		byte[] encrypData = cipher.doFinal(result);
		return new String(encrypData, "UTF-8");
	}

	/**
	 * Expects the Base64 of an X.509 SubjectPublicKeyInfo encoding, the form Key.getEncoded
	 * returns for RSA public keys and so the form getKeyString produces.
	 */
	public static PublicKey getPublicKey(String key)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] keyBytes;
		keyBytes = Base64.decode(key);
		X509EncodedKeySpec x509keySpec = new X509EncodedKeySpec(keyBytes);

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		return keyFactory.generatePublic(x509keySpec);
	}

	/**
	 * Besides returning the key, stores it in the static privateKey that decode reads.
	 */
	public static PrivateKey getPrivateKey(String key)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		byte[] keyBytes;
		keyBytes = Base64.decode(key);
		PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(
				keyBytes);

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");
		privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
		return privateKey;
	}

	/**
	 * Base64 of the key's standard encoding, X.509 for public and PKCS#8 for private keys, so the
	 * output can be fed back to getPublicKey or getPrivateKey.
	 */
	public static String getKeyString(Key key) {
		byte[] keyBytes = key.getEncoded();
		String s = Base64.encode(keyBytes);
		return s;
	}

	/**
	 * Uses the caller's key and reads or changes no cached state.
	 */
	public static String encode(byte[] secretBytes, Key pubKey)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		byte[] secretData = cipher.doFinal(secretBytes);
		return Base64.encode(secretData).replace(" ", "");
	}

}
