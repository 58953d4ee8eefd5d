/*
 * Converts between bytes and standard Base64 text with '=' padding. encode packs each three bytes
 * into a 24-bit value, writes four six-bit characters from ALPHABET and adds a space after each
 * fifteenth group. decode runs decodeInto, which maps characters back through sixBitValue and
 * writes up to three bytes per four-character group into a byte stream.
 */
package com.unionpay.upomp.tbow.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64
{
    static private final char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    static public String encode(byte[] binaryData)
    {
        int lengthDataBits = binaryData.length * 8;
        // Bits left over after the whole 24-bit groups are 0, 8 or 16, and that value picks the
        // padding case below.
        int fewerThan24bits = lengthDataBits % 24;
        StringBuffer encodedData = new StringBuffer(binaryData.length * 3 / 2);
        // i counts the full groups, so the leftover bytes start at index i*3.
        int i=0;
        int lineCount=0;
        for(int k = 0; k <= binaryData.length - 3; ) { 
        	int val = (0xFF & binaryData[k]) << 16 | (0xFF & binaryData[k + 1]) << 8 | 0xFF & binaryData[k + 2];
        	encodedData.append(ALPHABET[val >> 18 & 0x3F]);
        	encodedData.append(ALPHABET[val >> 12 & 0x3F]);
        	encodedData.append(ALPHABET[val >> 6 & 0x3F]);
        	encodedData.append(ALPHABET[val & 0x3F]);
        	k += 3;
        	// a space after every 15 groups of four characters
        	if(lineCount++ >= 14)
        	{
        		lineCount = 0;
        		encodedData.append(" ");
        	}
        	i++;
        }
        if (fewerThan24bits == 16)
        {
            // Two leftover bytes give three characters and one '='. For example, 0x4D 0x61 gives
            // val 0x4D6100, which encodes as TWE=.
            int val = (binaryData[(i * 3)] & 0xFF) << 16 | (binaryData[(i * 3 + 1)] & 0xFF) << 8;
            encodedData.append(ALPHABET[(val >> 18 & 0x3F)]);
            encodedData.append(ALPHABET[(val >> 12 & 0x3F)]);
            encodedData.append(ALPHABET[(val >> 6 & 0x3F)]);
            encodedData.append('=');
        }
        else if (fewerThan24bits == 8)
        {
            // One leftover byte gives two characters and two padding signs.
            int val = (binaryData[(i * 3)] & 0xFF) << 16;
            encodedData.append(ALPHABET[(val >> 18 & 0x3F)]);
            encodedData.append(ALPHABET[(val >> 12 & 0x3F)]);
            encodedData.append("==");
        }
        return encodedData.toString();
    }
    private static int sixBitValue(char chr)
    {
        if ((chr >= 'A') && (chr <= 'Z'))
        {
            return chr - 'A';
        }
        else if ((chr >= 'a') && (chr <= 'z'))
        {
            return 26 + (chr - 'a');
        }
        else if ((chr >= '0') && (chr <= '9'))
        {
            return 26 + 26 + (chr - '0');
        }
        else
        {
            switch (chr)
            {
                case '+':
                    return 62;
                case '/':
                    return 63;
                // Padding counts as zero bits, so the group value stays valid, and decodeInto
                // stops before it uses those bits.
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + chr);
            }
        }
    }

    static public byte[] decode(String encodedData)
    {
        ByteArrayOutputStream decodedData = new ByteArrayOutputStream();
        try
        {
            decodeInto( encodedData,  decodedData);
        }
        catch (IOException e)
        {
            // ByteArrayOutputStream writes do not throw IOException, so this catch only satisfies
            // the OutputStream signature.
            throw new RuntimeException();
        }
        byte[] retBytes = decodedData.toByteArray();
        try
        {
            decodedData.close();
        }
        catch (IOException e)
        {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return retBytes;
    }

    static private void decodeInto(String encodedData, OutputStream decodedData) throws IOException {
        int length = encodedData.length();
        int i = 0;
        while(true){
            // Characters at or below a space are skipped between groups, including newlines and
            // the spaces that encode inserts.
            while(i < length&&encodedData.charAt(i) <= ' ')
                ++i;
            if (i==length){
                return;
            }
            // After the skip, each group must supply four characters, or charAt throws.
            int thisBlock=(sixBitValue(encodedData.charAt(i))<<18)+(sixBitValue(encodedData.charAt(i+1))<<12)+(sixBitValue(encodedData.charAt(i+2))<<6)+(sixBitValue(encodedData.charAt(i+3)));
            decodedData.write((thisBlock >> 16) & 255);
            // An '=' in the third slot means the group held one byte, and in the fourth slot two
            // bytes. Any text after it is ignored.
            if (encodedData.charAt(i + 2) == '=') {
                return;
            }
            decodedData.write((thisBlock >> 8) & 255);
            if(encodedData.charAt(i + 3) == '=') {
                return;
            }
            decodedData.write(thisBlock & 255);
            i += 4;
        }
    }
}
