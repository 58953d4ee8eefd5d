/*
 * Declares native methods implemented in the UnionPay library, which the static block loads when
 * the class is first initialised. If loading fails, initialisation throws UnsatisfiedLinkError, so
 * none of these methods can be called.
 */
package com.unionpay.upomp.tbow.network;

public class MyJni {
	
    public native int encodePin(int use, int sessionID);
    public native boolean pinSign(int type, String pinResultBig);
    public native String getSaveKey(int encodeOrDecode);
    public native int pinSignOk(int sessionId);

	public native String getKey(int i);
	public native String getKey1(int i);
	public native String getKey2(int i);
	public native String getKey3(int i);
	public native String getKey4(int i);
	public native String getKey5(int i);
	public native String getKey6(int i);
	public native String getKey7(int i);
	public native String getKey8(int i);
	public native String getKey9(int i);
	
	static {
		System.loadLibrary("UnionPay");
	}
}
