/*
 * Callback interface with one no-argument method for callers to invoke.
 */
package com.priravan.usercenter.sdk.inter;

public interface InitSDKCallback {
	public void ininSdkCallcack();
}
