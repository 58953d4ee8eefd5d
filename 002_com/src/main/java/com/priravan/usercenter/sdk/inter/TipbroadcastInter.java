package com.priravan.usercenter.sdk.inter;

/**
 * TipbroadcastInter 提示刷新的接口
 */
public interface TipbroadcastInter {
	/**
	 * 刷新提示
	 * 
	 * @param score
	 *            分数
	 */
	public void tipRefresh(int score);
}
