/*
 * Uploads page-action statistics through StatisticsProtocol on the cached thread pool. Each event
 * is a four-string row: page code, page name, action code and action name. The int-code entry
 * point looks up a row, and the five-argument method can also be called directly with the four
 * values.
 */
package com.priravan.usercenter.sdk.control;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.protocol.StatisticsProtocol;
import com.priravan.usercenter.sdk.util.ThreadPools;

/**
 * 统计业务类：用于统一调度统计上传
 * 
 */
public class StatisticsControl {
	private String pagec;
	private String pagen;
	private String action;
	private String actionStat;
	/**
	 * 
	 *登录页面进入标识
	 */
	public static final String PAGE_LOGIN_INTO = "03_01";
	
	public static final int CODE_LOGIN_STATE = 301;//登陆页面状态
	public static final int CODE_LOGIN_LOGIN = 302;//点击登陆
	public static final int CODE_LOGIN_TEL = 303;//点击一键注册
	public static final int CODE_LOGIN_REGISTER = 304;//点击用户名注册
	public static final int CODE_LOGIN_QQ = 305;//点击QQ登录
	public static final int CODE_LOGIN_WEIBO = 306;//点击微博登录
//	需要统计功能标识：  需要实现日志纪录：页面编号  页面名称 操作代号 操作名称
	public static final String[] PAGE_LOGIN_STATE = new String[]{"03","登录页面","03_01","进入登录页面"};

	public static final String[] PAGE_LOGIN_LOGIN = new String[]{"03","登录页面","03_02","点击登录按钮"};
	public static final String[] PAGE_LOGIN_TEL = new String[]{"03","登录页面","03_03","点击手机号一键注册"};
	public static final String[] PAGE_LOGIN_REGISTER = new String[]{"03","登录页面","03_04","点击用户名注册"};
	public static final String[] PAGE_LOGIN_QQ = new String[]{"03","登录页面","03_05","QQ登录"};
	public static final String[] PAGE_LOGIN_WEIBO = new String[]{"03","登录页面","03_06","微博登录"};
	// 广告统计-tlink角标显示
	public static final String[] AD_TLINK_SHOW = { "00", "", "1", "tlink" };
	
	
	public static final String PAGE_LOGIN_LOGIN_CODE = "点击登录按钮";
	private static StatisticsControl mInstance;

	public static StatisticsControl getInstance() {
		if (mInstance == null) {
			mInstance = new StatisticsControl();
		}
		return mInstance;
	}

	/**
	 * 功能描述：
	 * @param mContext
	 * @param code code用以调用相应的参数进行上传
	 */
	public void uploading(BaseActivity mContext,int code){
		// Only CODE_LOGIN_STATE is mapped to a row. Every other code, including the other
		// CODE_LOGIN_* values, falls to the empty default and uploads nothing.
		switch (code){
			case CODE_LOGIN_STATE:
				uploading(mContext,PAGE_LOGIN_STATE);
				break;

			default:
		}
	}
	/**
	 * Unpacks a row as page code, page name, action code and action name; the array needs at least
	 * four elements.
	 */
	private void uploading(BaseActivity mContext,String[] st){
		uploading(mContext,st[0],st[1],st[2],st[3]);
	}

	public void uploading(BaseActivity mContext,String pagec,String pagen,String action,String actionStat) {
		// The CP info is read when the request is built on the caller's thread; only execute2 runs
		// on the pool.
		final StatisticsProtocol protocol = new StatisticsProtocol(mContext,AnzhiUserCenter.getInstance().getCPInfo(), pagec,pagen, action, actionStat);
		
		ThreadPools.getCachedPool().execute(new Runnable() {
			public void run() {
				protocol.execute2();
			}
		});
	}
	
	
}
