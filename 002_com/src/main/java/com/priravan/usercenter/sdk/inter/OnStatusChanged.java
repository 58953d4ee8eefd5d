package com.priravan.usercenter.sdk.inter;

/**
 * 状态变化回调
 * 
 */
public interface OnStatusChanged {

	/**
	 * 
	 * @param linetest
	 *            :状态值
	 * @param message
	 *            :提示消息
	 */
	public void changeStatus(long linetest, String message);
}
