/*
 * Login contract for an official account: check whether one exists, log in with name, channel,
 * password and id, hand the result to the CP, or call the CP's own login.
 */
package com.priravan.usercenter.sdk.inter;

/*
 * 官方登录接口
 */
public interface OfficialLoginCallback {
	/*
	 * 是否存在官方账号
	 */
	boolean issexistofficeaccount();
	
	
	String login(String username, String channel, String pass, String anzhiid);
	
	/*
	 * 登录结果传递给CP
	 */
	void onOfficialLoginResult(String result);
	
	/*
	 * 调用CP 登录接口
	 */
	void cplogin();
}
