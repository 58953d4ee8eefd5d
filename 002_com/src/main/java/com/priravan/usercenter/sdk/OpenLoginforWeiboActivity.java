/*
 * Reuses the whole QQ login screen and changes only the value getURL returns.
 */
package com.priravan.usercenter.sdk;

/**
 * 用于微博登录
 *
 */
public class OpenLoginforWeiboActivity extends OpenLoginforQQActivity {

	@Override
	public String getURL() {
		return "weibo";
	}
}
