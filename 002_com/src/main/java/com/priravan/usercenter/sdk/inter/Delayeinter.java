package com.priravan.usercenter.sdk.inter;

/**
 * Delayeinter 周期变化回调
 */
public interface Delayeinter {

	/**
	 * 周期变化时回调
	 */
	public void periodChange();
}
