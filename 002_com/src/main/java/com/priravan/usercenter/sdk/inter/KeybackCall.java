/*
 * Callback with one method that receives a single string, ope.
 */
package com.priravan.usercenter.sdk.inter;

public interface KeybackCall {
	void KeybackCall(String ope);
}
