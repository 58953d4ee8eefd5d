package com.priravan.usercenter.sdk.util;

/**
 * 加密模板类
 */
public abstract class CipherBase {

    /**
     * 加密方法
     * 
     * @param key 一般为字符串
     * @param value 待加密的字符串
     * @return 加密后的byte[]
     */
    protected abstract byte[] encrypt(byte[] key, byte[] value);

    /**
     * 解密方法
     * 
     * @param key 一般为字符串
     * @param value 待解密的字符串
     * @return 解密后的byte[]
     */
    protected abstract byte[] decrypt(byte[] key, byte[] value);

    /**
     * 加密方法
     * 
     * @param key 一般为字符串
     * @param argv 待加密的字符串
     * @param charset 字符集类型
     * @return 加密后的Base64字符串。如果加密失败，返回Null
     */
    public final String encryptString(String key, String argv, String charset) {
        try {
            return Base64Util.encode(encrypt(key.getBytes(), argv
                    .getBytes(charset)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密方法
     * 
     * @param key 一般为字符串
     * @param argv 待解密的字符串
     * @param charset 字符集类型
     * @return 解密成功返回的字符串。如果解密失败，返回null；
     */
    public final String decryptString(String key, String argv, String charset) {
        try {
            byte[] result = decrypt(key.getBytes(), Base64Util.decode(argv));
            return new String(result, charset);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
