/*
 * Sends ad and notice statistics events to the server through StatisticsProtocal. Each request is
 * built on the calling thread and executed on the cached thread pool. Events are named by the
 * three-string constants below, which the public methods unpack into protocol fields. Requests
 * from uploading carry from-flag 1, and those from uploadNode carry from-flag 2.
 */
package com.priravan.usercenter.sdk.control;

import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.protocol.StatisticsProtocal;
import com.priravan.usercenter.sdk.util.ThreadPools;

/**
 * 广告统计类：tlink，通知栏通告
 * 
 */
public class StatisticsAdManager {
	/**
	 * uploading reads each triple as type, id type and action. Constants for the same slot differ
	 * only in the third element.
	 */
	public static final String[] TLINK_SHOW = new String[]{"tlink","1","1"};
	public static final String[] TLINK_OPEN = new String[]{"tlink","1","2"};
	public static final String[] NOTICE_SHOW = new String[]{"notice","1","1"};
	public static final String[] NOTICE_OPEN = new String[]{"notice","1","2"};
	
	public static final String[] OUT_AD_1_SHOW ={"out_ad_1","1","1"};
	public static final String[] OUT_AD_1_OPEN={"out_ad_1","1","2"};
	public static final String[] OUT_AD_2_SHOW = {"out_ad_2","1","1"};
	public static final String[] OUT_AD_2_OPEN ={"out_ad_2","1","2"};
	public static final String[] OUT_AD_2_DOWN={"out_ad_2","1","3"};
	public static final String[] OUT_AD_1_OUT_GAME ={"out_ad_1","1","4"};
	public static final String[] OUT_AD_1_GOTO_FORUM ={"out_ad_1","1","5"};
	public static final String[] OUT_AD_2_OUT_GAME = {"out_ad_2","1","4"};
	public static final String[] OUT_AD_2_GOTO_FORUM ={"out_ad_2","1","5"};
	
	public static final String[] REGISTER_TEL_ACTION ={"1","1","6"};
	public static final String[] MESSAGE_READ ={"message","2","2"};
	
	
	
	private static StatisticsAdManager mInstance;

	public static StatisticsAdManager getInstance() {
		if (mInstance == null) {
			mInstance = new StatisticsAdManager();
		}
		return mInstance;
	}

	/**
	 *广告统计请求
	 * @param aid
	 * @param st 需要记录的统计的常量静态变量 例如 TLINK_SHOW //tlink显示统计，需要传递的类型由常量定义好
	 * @param params
	 */
	public void uploading(Context mContext,String aid,String[] st,String ... params){
		uploading(mContext,aid, st[0], st[1], st[2],params);
	}
	/**
	 * The node array is passed as type number, target id and action id to the three-argument
	 * overload, which carries no ad id and no extra params.
	 */
	public void uploadNode(Context mContext, String[] node) {
		uploading(mContext,node[0], node[1], node[2]);
	}

	/**
	 * The ad id and the varargs params are passed straight to the protocol. When the caller gives
	 * no params, the array is empty.
	 */
	private void uploading(Context mContext,String aid, String type, String id_type, String action,String ... params) {
		final StatisticsProtocal protocol = new StatisticsProtocal(mContext,AnzhiUserCenter.getInstance().getCPInfo(), aid,type, id_type, action,params);
		protocol.setFromFlag(1);
		ThreadPools.getCachedPool().execute(new Runnable() {
			public void run() {
				protocol.execute2();
			}
		});
	}
	private void uploading(Context mContext,String typeNum, String targetId, String actionId) {
		final StatisticsProtocal protocol = new StatisticsProtocal(mContext,AnzhiUserCenter.getInstance().getCPInfo(),typeNum, targetId, actionId);
		protocol.setFromFlag(2);
		ThreadPools.getCachedPool().execute(new Runnable() {
			public void run() {
				protocol.execute2();
			}
		});
	}
	
}
