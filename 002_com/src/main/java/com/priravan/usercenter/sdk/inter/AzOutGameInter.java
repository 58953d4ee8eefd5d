package com.priravan.usercenter.sdk.inter;

/**
 * AzOutGameInter 退出游戏回调
 */
public interface AzOutGameInter {

	/**
	 * 退出游戏时回调
	 */
	public void azOutGameInter();
}
