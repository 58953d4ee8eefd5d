/*
 * Implements the CipherBase byte hooks with Triple DES (the JCE "DESede" algorithm, using the
 * provider's default mode and padding) and adds static string helpers plus an MD5 hex digest. The
 * static encrypt and decrypt each build a throwaway instance and go through CipherBase's
 * encryptString or decryptString. So text is encoded as UTF-8 and ciphertext is carried as Base64.
 */
package com.priravan.usercenter.sdk.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DESede加密类
 * 
 */
public final class DesCipher extends CipherBase {

    @Override
    public final byte[] encrypt(byte[] key, byte[] value) {
        try {
            // The key bytes are used exactly as given; if their length is not one DESede accepts,
            // init throws, the trace is printed and null is returned.
            SecretKeySpec rawKey = new SecretKeySpec(key, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, rawKey);
            return cipher.doFinal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final byte[] decrypt(byte[] key, byte[] value) {
        try {
            SecretKeySpec rawKey = new SecretKeySpec(key, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, rawKey);
            return cipher.doFinal(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parameters are value then key, the reverse of decryptString's order; a bad key or malformed
     * Base64 input ends as null.
     */
    public final static String decrypt(String value, String key) {
        try {
            DesCipher c = new DesCipher();
            return c.decryptString(key, value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same value-then-key order as decrypt; any failure inside encryptString comes back as null.
     */
    public final static String encrypt(String value, String key) {
        try {
            DesCipher c = new DesCipher();
            return c.encryptString(key, value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final static String md5(String value) {
        try {
            byte[] plainText = value.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(plainText);
            byte[] b = mdInst.digest();
            if (b == null) {
                return null;
            }
            StringBuffer buf = new StringBuffer();
            for (int offset = 0; offset < b.length; ++offset) {
                // Java bytes are signed, so negatives are shifted into 0..255 and each byte is
                // padded to two hex digits: -1 becomes ff and 10 becomes 0a, giving 32 characters
                // for the 16-byte digest.
                int i = b[offset];
                if (i < 0) {
                    i += 256;
                }
                String s = Integer.toHexString(i);
                if (s.length() == 1) {
                    buf.append('0').append(s);
                } else {
                    buf.append(s);
                }
            }
            return buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
