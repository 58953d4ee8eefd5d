/*
 * Single-method callback invoked with no arguments when an action occurs.
 */
package com.priravan.usercenter.sdk.inter;

public interface ActionCallback {
	public void onAction();
}
