/*
 * Encodes bytes to standard Base64 with '=' padding and decodes it back. Encoding maps each full
 * three-byte group to four alphabet characters, then pads the one or two bytes left over. Decoding
 * first strips every character outside the alphabet and '=', then sizes the output from the
 * padding at the end. It decodes all but the last four characters in a loop and finishes with the
 * final group according to its padding.
 */
package com.priravan.usercenter.sdk.util;

import java.io.UnsupportedEncodingException;

/**
 * 描述:base64编码解码
 * 
 * @Package com.priravan.usercenter.sdk.util
 */

public final class Base64Util {

    // 转码表，从0到63
    private static final byte[] ALPHABET = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b',
            'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
            't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            '+', '/' };

    /**
     * 描述: 给定二进制数据，将他们转换成Base64文本
     * 
     * @param raw
     * @return
     */
    private static byte[] encodeBytes(byte[] raw) {

        byte[] encoded = null;

        // 三个字节一组，在最后分组中没有对应原文字节的字节用‘=’填充
        if (raw.length % 3 == 0) {
            // Output length is four characters per started group of three bytes: 3 bytes give 4, 4
            // bytes give 4 * (1 + 1) = 8, and an empty array gives 0.
            encoded = new byte[4 * raw.length / 3];
        } else {
            encoded = new byte[4 * (raw.length / 3 + 1)];
        }

        int originalFilePosition = 0;
        int encodingFilePosition = 0;
        // 将原始内容中每三位字节编码为目标的四位字节
        for (; originalFilePosition < (raw.length - (raw.length % 3)); originalFilePosition += 3) {
            // Masking with 0xFF keeps negative Java bytes from bringing sign bits into the shifts.
            // For example "Man" (77, 97, 110) yields indices 19, 22, 5, 46, which is "TWFu".
            int byte1 = raw[originalFilePosition] & 0xFF;
            int byte2 = raw[originalFilePosition + 1] & 0xFF;
            int byte3 = raw[originalFilePosition + 2] & 0xFF;

            encoded[encodingFilePosition] = ALPHABET[(byte1 >>> 2) & 0x3F];
            encoded[encodingFilePosition + 1] = ALPHABET[((byte1 << 4) | (byte2 >>> 4)) & 0x3F];
            encoded[encodingFilePosition + 2] = ALPHABET[((byte2 << 2) | (byte3 >>> 6)) & 0x3F];
            encoded[encodingFilePosition + 3] = ALPHABET[byte3 & 0x3F];
            encodingFilePosition += 4;
        }

        // 编码原始内容中最后剩余的一到两个字节
        switch (raw.length % 3) {
            case 1:
                // One leftover byte gives two characters and two '='. For example "M" (77) gives
                // indices 19 and 16, which is "TQ==".
                int a1 = raw[raw.length - 1] & 0xFF;
                int b11 = (a1 >>> 2) & 0x3F;
                int b21 = (a1 << 4) & 0x3F;

                encoded[encoded.length - 4] = ALPHABET[b11];
                encoded[encoded.length - 3] = ALPHABET[b21];
                encoded[encoded.length - 2] = (byte) '=';
                encoded[encoded.length - 1] = (byte) '=';

                break;
            case 2:
                // Two leftover bytes give three characters and one '='.
                int a2 = raw[raw.length - 2] & 0xFF;
                int b12 = raw[raw.length - 1] & 0xFF;
                int b22 = (a2 >>> 2) & 0x3F;
                int b32 = ((a2 << 4) | (b12 >>> 4)) & 0x3F;
                int b42 = (b12 << 2) & 0x3F;

                encoded[encoded.length - 4] = ALPHABET[b22];
                encoded[encoded.length - 3] = ALPHABET[b32];
                encoded[encoded.length - 2] = ALPHABET[b42];
                encoded[encoded.length - 1] = (byte) '=';
                break;
            default:
                break;
        }
        return encoded;
    }

    /**
     * 描述: 给定二进制数据，将他们转换成Base64文本
     * 
     * @param raw
     * @return
     */
    public static final String encode(byte[] raw) {
        // Null in gives null out; an empty array gives an empty string.
        if (raw == null)
            return null;

        return new String(encodeBytes(raw));
    }

    // 解码表，低于0x2B等于-1的字符在Base64中是非法的，同时，对于高于0x7A的也是如此
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        // 初始化解码表
        for (int i = 0; i < DECODE_TABLE.length; i++)
            DECODE_TABLE[i] = -1;
        // A-Z (0-25)
        for (int i = (int) 'A'; i <= (int) 'Z'; i++)
            DECODE_TABLE[i] = (byte) (i - (int) 'A');
        // a-z (26-51)
        for (int i = (int) 'a'; i <= (int) 'z'; i++)
            DECODE_TABLE[i] = (byte) (i - (int) 'a' + 26);
        // 0-9 (52-61)
        for (int i = (int) '0'; i <= (int) '9'; i++)
            DECODE_TABLE[i] = (byte) (i - (int) '0' + 52);
        // + (62)
        DECODE_TABLE[(int) '+'] = 62;
        // / (63)
        DECODE_TABLE[(int) '/'] = 63;
    }

    /**
     * 描述: 对给定的Base64字符串进行解码，并返回解码后的二进制数据
     * 
     * @param encoded
     * @return
     */
    public static final byte[] decode(String encoded) {
        if (encoded == null)
            return null;

        // 除去非法字符
        String encodeStr = stripInvalidChars(encoded);

        byte[] encodedByte = null;
        // Needs at least two characters after stripping, or charAt throws
        // StringIndexOutOfBoundsException. Sizes: "TQ==" gives (4/4 - 1) * 3 + 1 = 1 byte, "TWE="
        // gives 2 and "TWFu" gives 3.
        if (encodeStr.charAt(encodeStr.length() - 2) == '=') {
            encodedByte = new byte[(encodeStr.length() / 4 - 1) * 3 + 1];
        } else if (encodeStr.charAt(encodeStr.length() - 1) == '=') {
            encodedByte = new byte[(encodeStr.length() / 4 - 1) * 3 + 2];
        } else {
            encodedByte = new byte[encodeStr.length() / 4 * 3];
        }

        int encodeFilePostion = 0;
        int decodeFilePostion = 0;
        // 开始解码
        while (encodeFilePostion < (encodeStr.length() - 4)) {
            byte one = DECODE_TABLE[(int) encodeStr.charAt(encodeFilePostion)];
            byte two = DECODE_TABLE[(int) encodeStr.charAt(encodeFilePostion + 1)];
            byte three = DECODE_TABLE[(int) encodeStr.charAt(encodeFilePostion + 2)];
            byte four = DECODE_TABLE[(int) encodeStr.charAt(encodeFilePostion + 3)];

            // Table values run from 0 to 63, so each byte cast keeps only the low eight bits of
            // the shifted combination.
            encodedByte[decodeFilePostion] = (byte) ((one << 2) | (two >> 4));
            encodedByte[decodeFilePostion + 1] = (byte) ((two << 4) | (three >> 2));
            encodedByte[decodeFilePostion + 2] = (byte) ((three << 6) | four);

            encodeFilePostion += 4;
            decodeFilePostion += 3;
        }

        // 解码最后剩余的四个字节文本
        if (encodeStr.charAt(encodeStr.length() - 2) == '=') {
            // 最后一个分组中有两个等号，对应原文剩余一个字节数据
            int one = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 4)];
            int two = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 3)];

            // For "TQ==": one = 19 and two = 16, so (19 << 2) | (16 >> 4) = 76 | 1 = 77, the byte
            // 'M'.
            encodedByte[encodedByte.length - 1] = (byte) ((one << 2) | (two >> 4));

        } else if (encodeStr.charAt(encodeStr.length() - 1) == '=') {
            // 最后一个分组中有一个等号，对应原文剩余两个字节数据
            int one = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 4)];
            int two = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 3)];
            int three = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 2)];

            encodedByte[encodedByte.length - 2] = (byte) ((one << 2) | (two >> 4));
            encodedByte[encodedByte.length - 1] = (byte) ((two << 4) | (three >> 2));

        } else {
            // 四个字符分别对应四个字节数据
            int one = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 4)];
            int two = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 3)];
            int three = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 2)];
            int four = DECODE_TABLE[(int) encodeStr.charAt(encodeStr.length() - 1)];

            encodedByte[encodedByte.length - 3] = (byte) ((one << 2) | (two >> 4));
            encodedByte[encodedByte.length - 2] = (byte) ((two << 4) | (three >> 2));
            encodedByte[encodedByte.length - 1] = (byte) ((three << 6) | four);
        }
        return encodedByte;
    }

    /**
     * 描述: 对给定的Base64字符串解码，并按给定字符集转换成字符串
     * 
     * @param encoded
     *            Base64字符串
     * @param charsetName
     *            字符编码集
     * @return 返回解码后的字符串
     */
    public static final String decodeToString(String encoded, String charsetName) {
        if (encoded == null)
            return null;

        // A null charset means the platform default charset is used.
        if (charsetName == null) {
            return new String(decode(encoded));
        } else {
            try {
                return new String(decode(encoded), charsetName);
            } catch (UnsupportedEncodingException e) {
                // 不支持的字符集时按默认字符集转换
            }
            return new String(decode(encoded));
        }
    }

    private static String stripInvalidChars(String encoded) {
        StringBuilder encodeBuilder = new StringBuilder();
        final int len = encoded.length();
        for (int i = 0; i < len; i++) {
            // Each char is narrowed to a byte before the check, and anything not in the alphabet
            // and not '=' is dropped. Line breaks and spaces inside the text are therefore
            // ignored.
            if (isValidBase64Byte((byte) encoded.charAt(i))) {
                // 合法的Base64字符
                encodeBuilder.append(encoded.charAt(i));
            }
        }
        // 返回除去非法字符的文本
        return encodeBuilder.toString();
    }

    private static boolean isValidBase64Byte(byte b) {

        // '=' has no table entry, so it is accepted explicitly here.
        if (b == '=')
            return true;

        // Negative bytes, which chars 128 to 255 become after narrowing, would fall outside the
        // table's index range.
        if ((b < 0) || (b >= 128))
            return false;

        // Characters left at -1 by the static initializer, such as whitespace, are rejected.
        return (DECODE_TABLE[(int) b] != -1);
    }

}
