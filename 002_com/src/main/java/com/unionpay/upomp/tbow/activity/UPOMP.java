/*
 * Hands out the stored pay result once and then clears it; an empty result is reported as "0".
 */
package com.unionpay.upomp.tbow.activity;

public class UPOMP
{
	public static String getPayResult() 
	{
		String temp = NetConnectActivity.PayResult;
		
		if (temp.equals(""))
			temp = "0";
		
		NetConnectActivity.PayResult = "";
		
		return temp;
	}
}
