/*
 * Single-method callback that receives the partner info and a string of parameters.
 */
package com.priravan.usercenter.sdk.inter;

import com.priravan.usercenter.sdk.item.CPInfo;

/**
 * 安智用户中心的回调。
 * 
 */
public interface AnzhiCallback {
	public void onCallback(CPInfo cpInfo, String charmParams);
}
