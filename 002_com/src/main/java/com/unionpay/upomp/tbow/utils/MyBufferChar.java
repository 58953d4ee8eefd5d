/*
 * Collects strings and char arrays as a list of chunks and later flattens them into one byte
 * array. Strings are stored as their default-charset bytes widened to chars, and getBytes narrows
 * each char back to its low byte, so string content comes back as exactly those original bytes.
 */
package com.unionpay.upomp.tbow.utils;

import java.util.ArrayList;

public class MyBufferChar {

	private ArrayList chunks;

	public MyBufferChar() {
		chunks = new ArrayList();
	}

	public MyBufferChar append(String s) {
		// Bytes above 0x7F are negative and widen to chars in 0xFF80..0xFFFF; the later cast back
		// to byte keeps only the low 8 bits, restoring the original byte.
		byte bytes[] = s.getBytes();// 取得s转换成byte所构成的数组
		char temp[] = new char[bytes.length];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = (char) bytes[i];// 把byte型转换成char型
		}
		chunks.add(temp);// 加到列表当中
		return this;
	}
	public void appendCN(String str) {
		byte bytes[] = str.getBytes();// 取得str转换成byte所构成的数组
		char temp[] = new char[bytes.length];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = (char) bytes[i];// 把byte型转换成char型
		}
		chunks.add(temp);// 加到列表当中
			
	}
	/**
	 * Stores the caller's array itself, so later changes to it appear in getBytes; chars above
	 * 0xFF lose their high byte there.
	 */
	public MyBufferChar append(char temp[]) {	
		chunks.add(temp);// 加到列表当中
		return this;
	}

	/**
	 * First sums the chunk lengths to size the result, then copies each char's low byte in append
	 * order; with no chunks the result is an empty array.
	 */
	public byte[] getBytes() {
		int len = 0;// 长度初始化为0
		int chunk = chunks.size();// 得到列表长度
		for (int i = 0; i < chunk; i++) {
			len += ((char[]) chunks.get(i)).length;// 累加每一段的长度
		}
		byte result[] = new byte[len];// 存放所有段的结果数组
		int panda = 0;
		for (int i = 0; i < chunk; i++) {
			char as[] = (char[]) chunks.get(i);// 取出其中一段
			for (int j = 0; j < as.length; j++) {
				result[panda] = (byte) as[j];
				panda++;
			}
		}
		return result;
	}
}
