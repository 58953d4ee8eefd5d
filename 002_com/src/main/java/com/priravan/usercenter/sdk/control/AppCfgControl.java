/*
 * Applies server-sent configuration and notice lists, each held as a JSON string. initSDKcfg
 * splits the config string into entries and routes each entry by its function field through
 * collocateCfg. The matching handler writes its settings into Preferences or DataControl.
 * initSDKcfg then scans the notice entries and starts a background content request for the first
 * one not yet recorded as read. checkNotice is shared with getTextlinkInfo and decides "unread"
 * from the read records for the current app key. A parse error skips only the entry it occurs in.
 */
package com.priravan.usercenter.sdk.control;

import android.app.Activity;
import android.content.Context;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.TextLink;
import com.priravan.usercenter.sdk.db.Preferences;
import com.priravan.usercenter.sdk.db.UserNoticeTable;
import com.priravan.usercenter.sdk.item.NoticeContentInfo;
import com.priravan.usercenter.sdk.item.NoticeIdInfo;
import com.priravan.usercenter.sdk.protocol.NoticeContentProtocol;
import com.priravan.usercenter.sdk.util.ConstantUtil;
import com.priravan.usercenter.sdk.util.CreateCallbackJsonStr;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.ThreadPools;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCfgControl {
	
	/**
	 * Raw config JSON; when null, initSDKcfg returns at once and the notice list is not processed
	 * either.
	 */
	private String cfgInfo = null;
	/**
	 * Raw notice JSON, processed only after every config entry has been applied.
	 */
	private String notice = null;

	/**
	 * Activity used for Preferences, the read-notice table and the protocol requests.
	 */
	private Activity context;
	
	public static final String TAG="cfgInfo";
	
	/**
	 * Read-notice records from the most recent checkNotice call, replaced on every call.
	 */
	private List<NoticeIdInfo> list;
	//扩展配置内容
	public static final String CFG_TAG_EXTENDJSON = "extendJson";
	//功能设置
	public static final String CFG_TAG_FUNCTION = "function";
	//消息设置
	public static final String CFG_TAG_NOTICE = "notice";
	//计费配置他人充值监控
	public static final String CFG_TAG_PAY_OTHER_MONITOR_URL = "other_pay_monitor_url";
	//计费配置我方计费
	public static final String CFG_TAG_PAY_MY_MONITOR_URL="my_pay_monitor_url";
	//绑定悬浮窗
	public static final String CFG_TAG_BIND_POPUP = "bind_popup";
	//登录悬浮窗
	public static final String CFG_TAG_WARN_POPUP = "warn_popup";
	
	/**
	 * These keys are read from a warn_popup entry's extendJson; they share string values with the
	 * bind keys below but come from different entries.
	 */
	public static final String CFG_LOGIN_WARN_START = "loginActive";
	public static final String CFG_LOGIN_WARN_LIMIT = "oneDayLimit";
	
	//绑定开关
	public static final String CFG_BIND_INTERVALDAY = "intervalDay";
	
	public static final String CFG_BIND_ONEDAYLIMIT = "oneDayLimit";
	
	public static final String CFG_BIND_LOGINACTICEY = "loginActive";
	
	public static final String CFG_BIND_PAYACTIVE = "payActive";
	
	private Preferences mPreferences;
	
	/**
	 * Only stores the inputs and gets Preferences; nothing is parsed until initSDKcfg runs.
	 */
	public AppCfgControl(String cfgInfo, String notice, Activity context) {
		this.cfgInfo = cfgInfo;
		this.notice = notice;
		this.context = context;
		mPreferences = Preferences.getInstance(context);
	}

	/**
	 * 初始化sdk
	 */
	public void initSDKcfg() {
		if(cfgInfo == null){
			return;
		}
		List<String> cfglist = CreateCallbackJsonStr.getJsonToList(cfgInfo);
		for (int i = 0; i < cfglist.size(); i++) {
			//配置的一个集合
			String cfginfo = cfglist.get(i).toString(); 
			JSONObject json;
			try {
				json = new JSONObject(cfginfo);
				// optString gives an empty string when function is missing, which matches no
				// branch in collocateCfg, so such an entry is ignored.
				collocateCfg(json.optString(CFG_TAG_FUNCTION),json);
			} catch (JSONException e) {
				Logger.logError(TAG,e);
				e.printStackTrace();
			}
		}
		List<String> noticeInfos=CreateCallbackJsonStr.getJsonToList(notice);
		if (noticeInfos != null) {
			for (int i = 0; i < noticeInfos.size(); i++) {
				//获取公告内容
				String noticeInfo = noticeInfos.get(i).toString();
				JSONObject json;
				String notice_id;
				String notice_version;
				try {
					json = new JSONObject(noticeInfo);
					// getString throws when noticeId or ver is absent; the catch below skips that
					// entry and the loop moves on.
					notice_id = json.getString("noticeId");
					notice_version = json.getString("ver");
					if (checkNotice(notice_id, notice_version)) {
						InitNotice(notice_id, notice_version);
						// Returning here starts at most one notice request per call, for the first
						// unread entry in list order.
						return;
					}
				} catch (Exception e) {
					Logger.logError(TAG, e);
				}
			}
		}
	}
	
	/**
	 * 判断是否要请求公告内容
	 * @return 该公告版本未读时为true
	 */
	private boolean checkNotice(String notice_id,String notice_version){
		// An entry counts as read only when both id and version match, so a new version of a read
		// notice is requested again. Example: with read record (n1, 2), (n1, 3) returns true and
		// (n1, 2) returns false.
		list = UserNoticeTable.getInstance(context).getReadNoticeIdByAppkey(AnzhiUserCenter.getInstance().getCPInfo().getAppKey());
		// A null or empty record list means nothing has been read, so both paths return true.
		if (list != null ) {
			if(list.size() == 0){
				return true;
			}
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getNoticeID().equals(notice_id)
						&& list.get(i).getNoticeVersion().equals(notice_version)) {
					return false;
				}
			}
			return true;
		}
		return true;
	}
	
	/**
	 * 获取公告内容
	 */
	private void InitNotice(String id, String version) {
		final NoticeContentProtocol protocol = new NoticeContentProtocol(context,
		  		AnzhiUserCenter.getInstance().getCPInfo(), id, 0);
		// The request runs on ThreadPools, off the caller's thread. Only a result of 200
		// sets the global ISSHOWNOTICE flag.
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				int code = protocol.execute2();
				if (code == 200) {
					NoticeContentInfo.ISSHOWNOTICE=true;
				}
			}
		});
	}
	
	/**
	 * 根据function名字做配置
	 * @param function
	 */
	private void collocateCfg(String function,JSONObject json) {
		if(function == null || json == null){
			return;
		}
		// Each function value selects one handler; unknown values, including an empty one, fall
		// through with no effect.
		if(CFG_TAG_PAY_OTHER_MONITOR_URL.equals(function)){
			otherpayUrlcfg(json);
		}else if(CFG_TAG_BIND_POPUP.equals(function)){
			bindPopupwindowcfg(json);
		}else if(CFG_TAG_NOTICE.equals(function)){
			try {
				// timing becomes the poll period that AutoPollingControl.startAll passes to
				// Timer.schedule, so it is in milliseconds and must be positive there.
				long timing = json.getLong("timing");
				DataControl.getInstance(context).setpolltime(timing);
			} catch (JSONException e) {
				Logger.error(TAG, ""+e);
				e.printStackTrace();
			}
		}else if(CFG_TAG_PAY_MY_MONITOR_URL.equals(function)){
			mypayUrlcfg(json);
		}else if(CFG_TAG_WARN_POPUP.equals(function)){
			warnPopupwindowcfg(json);
		}
	}

	/**
	 * 警告登录提示框
	 * @param cfg_json
	 */
	private void warnPopupwindowcfg(JSONObject cfg_json) {
		int cfg_logionActive;
		int cfg_logionLimit;
		Logger.error(TAG, "登录提示框显示"+cfg_json);
		JSONObject cfgjson;
		try {
			// extendJson holds a nested object as a string, hence the second parse; a missing
			// extendJson throws, while optInt turns missing counts into 0.
			cfgjson = new JSONObject(cfg_json.getString(CFG_TAG_EXTENDJSON));
			cfg_logionActive = cfgjson.optInt(CFG_LOGIN_WARN_START);
			cfg_logionLimit = cfgjson.optInt(CFG_LOGIN_WARN_LIMIT);
			// A missing timestamp defaults to 0, so the first warn_popup config is written.
			long time = mPreferences.getLong(ConstantUtil.SP_WARN_LOGIN_LASTTIME, 0);
			long cur = System.currentTimeMillis();
			// Settings are rewritten at most once per 24 hours (86,400,000 ms). Example: last
			// write at t; a config at t+23h changes nothing, one at t+25h replaces the values and
			// the timestamp.
			if(cur - time > 24*60*60*1000){
				mPreferences.putInt(ConstantUtil.SP_WARN_LOGIN_START, cfg_logionActive);
				mPreferences.putInt(ConstantUtil.SP_WARN_LOGIN_LIMIT, cfg_logionLimit);
				mPreferences.putLong(ConstantUtil.SP_WARN_LOGIN_LASTTIME, cur);
			}
		} catch (JSONException e) {
			Logger.logError(TAG, e);
			e.printStackTrace();
		}
	}

	/**
	 * 配置我方计费商
	 * @param json
	 */
	private void mypayUrlcfg(JSONObject json) {
		try{
		if (json==null) {
			return;
		}
		// optString gives an empty string when extendJson or url is missing; parsing that throws,
		// and the catch leaves the stored value unchanged.
		JSONObject datajson = new JSONObject(json.optString(CFG_TAG_EXTENDJSON));
		JSONArray array=new JSONArray(datajson.optString("url"));
		// Stored under a key equal to the function tag itself.
		mPreferences.putString(CFG_TAG_PAY_MY_MONITOR_URL, array.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 配置计费充值地址
	 * @param json
	 */
	private void otherpayUrlcfg(JSONObject json) {
		try {
			if(json ==null){
				return;
			}
			// Same flow as mypayUrlcfg, stored under the other-pay key.
			JSONObject datajson=new JSONObject(json.optString(CFG_TAG_EXTENDJSON));
			JSONArray array=new JSONArray(datajson.optString("url"));
			mPreferences.putString(CFG_TAG_PAY_OTHER_MONITOR_URL, array.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定悬浮窗
	 * @param json
	 */
	private void bindPopupwindowcfg(JSONObject json) {
		int cfg_oneDayLimit; // 一天允许启动的最大次数
		int cfg_intervalDay; // 间隔多少天启动
		boolean cfg_login; // 是否登录时弹出
		boolean cfg_pay; // 是否支付时弹出
		Logger.error(TAG, "绑定悬浮窗口测试值"+json);
		JSONObject cfgjson;
		try {
			cfgjson = new JSONObject(json.getString(CFG_TAG_EXTENDJSON));
			// getInt throws on any missing key, and every put comes after all four reads, so an
			// incomplete entry stores nothing.
			cfg_intervalDay = cfgjson.getInt(CFG_BIND_INTERVALDAY);
			cfg_oneDayLimit = cfgjson.getInt(CFG_BIND_ONEDAYLIMIT);
			// Only the value 1 turns a flag on; 0 or any other number turns it off.
			cfg_login = (1 == cfgjson.getInt(CFG_BIND_LOGINACTICEY))? true:false;
			cfg_pay = (1 == cfgjson.getInt(CFG_BIND_PAYACTIVE))? true:false;
			mPreferences.putInt(ConstantUtil.SP_BIND_MAX_DAYS, cfg_intervalDay);
			mPreferences.putInt(ConstantUtil.SP_BIND_MAX_TIMES, cfg_oneDayLimit);
			mPreferences.putBoolean(ConstantUtil.SP_BIND_IS_PAY, cfg_pay);
			mPreferences.putBoolean(ConstantUtil.SP_BIND_IS_LOGING, cfg_login);
		} catch (JSONException e) {
			Logger.logError(TAG,e);
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 找出第一个未读的文字链并请求其内容
	 * @param array 文字链标识列表
	 * @param context
	 */
	public void getTextlinkInfo(JSONArray array,Context context) {
		try {
			JSONObject json = null;
			for (int i = 0; i < array.length(); i++) {
				json = new JSONObject(array.getString(i).toString());
				String id=json.optString("noticeId");
				String ver=json.optString("ver");
				// Uses checkNotice, so text links and notices share the same read records.
				if(checkNotice(id, ver)){
					// Only the first unread link is requested; the id and version are set on the
					// TextLink singleton after the request call.
					TextLink.getInstance().getTextContent(id);
					TextLink texlinkInfo = TextLink.getInstance();
					texlinkInfo.setTextID(id);
					texlinkInfo.setTextVersion(ver);
					return;
				}
				json = null;
			}
		} catch (JSONException e) {
			Logger.error(TAG, "------检查文字链-----"+e);
			e.printStackTrace();
		}
		
	}
}
