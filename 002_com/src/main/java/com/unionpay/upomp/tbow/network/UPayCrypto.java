/*
 * Packs outgoing messages and unpacks replies for the payment protocol, and offers helpers for
 * local stored data and PIN blocks. encodeMessage joins four fields with "|": the Base64
 * certificate number, the RSA-encrypted random key, the XML encrypted with DES3 under that key,
 * and a Base64 MD5 digest of the XML. decodeMessage splits the reply at its first two "|"
 * characters. A status of "1" means the middle field is encrypted XML, which is decrypted with the
 * same object's key; any other status gives an error code plus a Base64 description, both kept in
 * static result strings. The key parts and result strings are static and shared by all callers.
 */
package com.unionpay.upomp.tbow.network;

import com.unionpay.upomp.tbow.utils.Base64;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MD5;
import com.unionpay.upomp.tbow.utils.MyBufferChar;
import com.unionpay.upomp.tbow.utils.PinBlockUtil;
import com.unionpay.upomp.tbow.utils.RSA;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.security.SecureRandom;

public class UPayCrypto {
	// 服务器证书号
	private static String certificateNumber = "20110822.0";
	
	// 配置密钥的组成部分，由setKeysOne/setKeysTwo设置
	private static String keyPrefix = "";
	private static String keySuffix = "";
	private static String keyHead = "";
	private static String keyTail = "";
	// 组合后的配置密钥
	private static String configKey;
	
	/**
	 * Set only by a reply whose status is not "1", to its error code. Because it is static, it
	 * holds the latest failure from any message object.
	 */
	public static String resultMidString = "";
	/**
	 * The Base64-decoded error description from that same failed reply.
	 */
	public static String resultEndString = "";

	/**
	 * Becomes the first field of every message encoded afterwards, since the field is static.
	 */
	public static void setCertificateNumber(String version)
	{
		certificateNumber = version;
	}

	public String encodeMessage(MyUPayObject upayObj){
		String result = "";

		String partA = "";
		String partB = "";
		String partC = "";
		String partD = "";
		// 服务器证书号
		partA = Base64.encode(certificateNumber.getBytes());

		// Builds a fresh XML document from title, middle and closing tag. This must happen before
		// clearOutputXML drops the buffer below.
		MyBufferChar mTempBuffer = upayObj.getOutputXML();

		//每次连接通信时KEY_RAN_UPay生成随机值
		upayObj.KEY_RAN_UPay = getCharAndNumr(24);

		 try {
			partB = RSA.encode(upayObj.KEY_RAN_UPay);
			partC = DES3.encryptDES(mTempBuffer.getBytes(), upayObj.KEY_RAN_UPay);
		} catch (Exception e1) {
			e1.printStackTrace();
			// Wrapping the failure as an IllegalStateException lets ConnectionTask's
			// RuntimeException handler record CONNECTION_ERROR.
			throw new IllegalStateException(e1);
		}

		// The digest covers the plaintext XML bytes, not the ciphertext.
		partD = Base64.encode(MD5.getMD5(mTempBuffer.getBytes()));

		result = partA + "|" + partB + "|" + partC + "|" + partD;

		// 去掉空格
		result = result.replace(" ", "");

		upayObj.clearOutputXML();
		System.gc();
		return result;
	}

	/** 解密返回报文 **/
	public void decodeMessage(MyUPayObject upayObj, InputStream returndatas) {
		// readLine drops line breaks, so a reply that spans several lines is joined into one
		// string before it is split.
		BufferedReader in = new BufferedReader(new InputStreamReader(returndatas));
		StringBuilder sb = new StringBuilder();
		String str = null;
		try {
			while ((str = in.readLine()) != null) {
				sb.append(str);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		String result = sb.toString();
		Common.logV("返回报文流", result);
		String temp1 = "";
		String temp2;

		int index1 = 0;
		int index2 = 0;
		String statue = "";

		//取出加密结果标记
		index2 = result.indexOf("|", index1);
		if (index2 < 0)
			return;
		statue = result.substring(index1, index2);

		//去掉刚才的结果标记
		index1 = index1 + index2 + 1;
		index2 = result.indexOf("|", index1);
		if (index2 < 0)
			return;
		temp1 = result.substring(index1, index2);

		//取出base64的结果描述
		temp2 = result.substring(index2+1);

		//判断是否加密成功
		if (statue.equals("1")) {

			// A failed decryption returns without parsing, so the result fields keep their earlier
			// values.
			try {
				temp1 = DES3.decryptDES(temp1, upayObj.KEY_RAN_UPay);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			Common.logE("返回报文" + upayObj.getApplication(), temp1);
			upayObj.parseInputXML(new StringReader(temp1));
		} else {
			Common.logE("返回报文", "错误码" + temp1);
			
			resultMidString = temp1;

			//解析base64错误描述
			temp2 = new String(Base64.decode(temp2));
			
			Common.logE("错误描述", temp2);
			
			resultEndString = temp2;

			//解析返回数据
			upayObj.parseInputErrorInfo(temp1);
		}
	}

	/** 解析密钥文件 **/
	public static void decodeConfig(String temp, String key) {
		
		setKeysOne();
		setKeysTwo();
		configKey = keyPrefix + keySuffix;
		
		try {
			temp = new String(Base64.decode(temp));
			temp = DES3.encryptDES(temp.getBytes(), key);
			temp = DES3.decryptDES(temp, configKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void decodeConfig2(String temp, String key) {
		
		setKeysOne();
		setKeysTwo();
		configKey = keyHead + keyTail;

		
		try {
			temp = new String(Base64.decode(temp));
			temp = DES3.encryptDES(temp.getBytes(), configKey);
			temp = DES3.decryptDES(temp, configKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 解密本地配置文件的方法
	 * @param data 需要解密的数据
	 * @param key 解密的keys
	 * @return 返回解密后的字符串，失败时返回原数据
	 */
	public static String decodeConfig3(String data, String key) {
		String temp = "";
		
		setKeysOne();
		setKeysTwo();
		configKey = keyHead + keyTail;
		
		try {
			temp = DES3.decryptDES(data, key);
		} catch (Exception e) {
			e.printStackTrace();
			return data;
		}
		
		return temp;
	}
	
	
	/**
	 * A failure returns an empty string, while the decode helpers return their input unchanged
	 * instead.
	 */
	public static String encodeConfig(String data, String key) {
		String temp = "";
		setKeysOne();
		setKeysTwo();
		configKey = keyHead + keyTail;
		
		try {
			temp = DES3.encryptDES(data.getBytes(), key);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		return temp;
	}
	
	public static String decodeMemoryDate(String data, String key) {
		
		// Empty input is returned unchanged without calling DES3, so empty values round-trip with
		// encodeMemoryDate.
		if(data.equals(""))
			return data;
		
		String temp = data;
		
		setKeysOne();
		setKeysTwo();
		configKey = keyHead + keyTail;
		
		try {
			temp = DES3.decryptDES(data, key);
		} catch (Exception e) {
			e.printStackTrace();
			return data;
		}
		
		return temp;
	}
	
	public static String encodeMemoryDate(String data, String key) {
		// Empty input stays empty, so it matches the empty check in decodeMemoryDate; an
		// encryption failure also returns "".
		if(data.equals(""))
			return data;
		
		setKeysOne();
		setKeysTwo();
		configKey = keyHead + keyTail;
		
		try {
			data = DES3.encryptDES(data.getBytes(), key);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		
		return data;
	}
	
	/**
	 * Sets the first pair of static key parts. Every config and memory helper calls both setters
	 * before combining parts into configKey.
	 */
	private static void setKeysOne()
	{
		//第一组配置密钥
		keyPrefix = "<CONFIG_KEY_PART_1>";
		keySuffix = "<CONFIG_KEY_PART_2>";
	}
	
	private static void setKeysTwo()
	{
		//第二组配置密钥
		keyHead = "<CONFIG_KEY_PART_3>";
		keyTail = "<CONFIG_KEY_PART_4>";
	}
	
	
	//生成由小写字母和数字组成的随机串
	public static String getCharAndNumr(int length) {
        String val = "";
        SecureRandom random = new SecureRandom();

        for (int i = 0; i < length; i++) {
                // Each position is a letter or a digit with equal chance. A letter is 97 plus 0 to
                // 25, which covers 'a' to 'z', and a digit covers 0 to 9. So any one letter has a
                // 1 in 52 chance and any one digit a 1 in 20 chance, and the result always has
                // exactly length characters.
                String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
                if ("char".equalsIgnoreCase(charOrNum)) {
                        val += (char) (97 + random.nextInt(26));
                } else if ("num".equalsIgnoreCase(charOrNum)) {
                        val += String.valueOf(random.nextInt(10));
                }
        }
        return val;
	}

    /**
     * The PIN block from PinBlockUtil is RSA-encoded. Any failure becomes an IllegalStateException
     * rather than an empty result.
     */
    public static String pinBlock(String pinFactors, String ksnFactors) {    	
        PinBlockUtil pinBlockUtil = new PinBlockUtil();
        String ksnEncoded = "";    	
    	try {

			byte[] ksnEncoder = pinBlockUtil.encryptedPin(ksnFactors, pinFactors);
			ksnEncoded = RSA.encode(ksnEncoder);

		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
    		
		return ksnEncoded;
    }
    
    /**
     * Char-array form of pinBlock, taking the PIN and the second factor as char[] instead of
     * String; it encodes the same way and fails the same way.
     */
    public static String pinBlockChar(char[] pinFactors, char[] ksnFactors) {    	
        PinBlockUtil pinBlockUtil = new PinBlockUtil();
        String ksnEncoded = "";
    	
    	
    	try {

			byte[] ksnEncoder = pinBlockUtil.encryptedPinChar(ksnFactors, pinFactors);
			ksnEncoded = RSA.encode(ksnEncoder);

		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
    	
			
		return ksnEncoded;
    }
    
    /**
     * @param pinFactors 6位PIN
     * @param PaninFactor PAN卡号
     * @return 8个字节的数据信息
     */
	public static byte[] X98GetPinBlock(String pinFactors, String PaninFactor) {
		if(pinFactors == null || PaninFactor == null)
			return null;
		
		int panlen = PaninFactor.length();
		//去掉最后一位，为checksum的校验位
		if(panlen <= 12)
			return null;
		if(pinFactors.length() != 6)
			return null;


		// Both strings are 16 hex characters, which is 8 bytes. For PAN "6222021234567890123" (19
		// characters) the substring from 6 to 18 is "123456789012", giving "0000123456789012". For
		// PIN "123456" the PIN field is "06123456FFFFFFFF", and the first XOR byte is 0x00 ^ 0x06
		// = 0x06.
		String temp1 = "0000" + PaninFactor.substring(panlen-13, panlen-1); 
		String temp2 = "06" + pinFactors + "FFFFFFFF";  
			
		byte[] block = xorBytes(hexStringToBytes(temp1), hexStringToBytes(temp2));

		
		return block;
	}
	
	private static byte[] xorBytes(byte[] bytes, byte[] bytes2) {
		byte[] out = new byte[8];
		
		// Both arrays built by X98GetPinBlock are 8 bytes, so the null result is reached only with
		// input of any other length.
		if(bytes.length != 8 || bytes2.length != 8)
			return null;
		
		for (int i = 0; i < 8; i++) {
			out[i] = (byte) (bytes[i] ^ bytes2[i]);
		}
		return out;
	}
	
	public static byte[] hexStringToBytes(String hexString) {    
	    // An odd-length string drops its last character, so "ABC" yields the single byte 0xAB.
	    int len = (hexString.length() / 2);
	    byte[] result = new byte[len];
	    char[] achar = hexString.toCharArray();
	    for (int i = 0; i < len; i++) {
	     int pos = i * 2;
	     result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
	    }
	    return result;
	}
	

	private static byte toByte(char c) {
        // Only digits and uppercase A to F map to 0 to 15. Any other character, including
        // lowercase hex, gives -1 from indexOf.
        byte b = (byte) "0123456789ABCDEF".indexOf(c);
        return b;
     }
	
	public static final String bytesToHexString(byte[] bArray) {    
	    StringBuffer sb = new StringBuffer(bArray.length);
	    String sTemp;
	    for (int i = 0; i < bArray.length; i++) {
	     // Masking with 0xFF stops sign extension, so byte -1 gives "ff" rather than "ffffffff". A
	     // single digit such as "a" is padded to "0A" after upper-casing.
	     sTemp = Integer.toHexString(bArray[i] & 0xFF);
	     if (sTemp.length() < 2)
	      sb.append(0);
	     sb.append(sTemp.toUpperCase());
	    }
	    return sb.toString();
	}
	
	
}
