/*
 * Single-method callback invoked with no arguments once some work completes.
 */
package com.priravan.usercenter.sdk.inter;

public interface SimpleCallback {
	public void onDone();
}
