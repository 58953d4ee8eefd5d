/*
 * Wraps the private SharedPreferences file anzhi_SDK, plus a separate anzhi_sdkcfg file for the
 * old database path, behind typed getters and setters. The singleton keeps the Context from its
 * first getInstance call. Every setter commits at once. isCertificate and isGiftBag compare a
 * server number with the stored one to raise a sticky "new" flag. The class also counts login
 * failures up to a threshold and reads the channel string from the installed APK through
 * ZipfileUtil.
 */
package com.priravan.usercenter.sdk.control;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.priravan.usercenter.sdk.util.RequestAddressUtil;
import com.priravan.usercenter.sdk.util.ZipfileUtil;

/**
 * SharedPreferences的封装以方便统一管理
 */
public class DataControl {

	private Context mContext;
	/**
	 * Created by the first getInstance call; contexts passed later are ignored.
	 */
	private static DataControl dControl;

	public static final String KEY_CERTIFICATE_NUM = "key_certificate_num";
	public static final String KEY_CERTIFICATE_NEW = "key_certificate_new";
	public static final String KEY_GIFT_NUM = "key_gift_num";
	public static final String KEY_GIFT_NEW = "key_gift_new";
	public static final String KEY_LOGINFAIL_TIME = "KEY_LOGINFAIL_TIME";

	public static final String KEY_LOGINSUCCESS_TIME = "KEY_LOGINSUCCESS_TIME";
	public static final String KEY_CUR_SCORE = "KEY_CUR_SCORE";
	public static final String KEY_CUR_SCORE_DESCRIPT = "KEY_CUR_SCORE_DESCRIPT";
	public static final String KEY_ISFRIST_LOGIN = "KEY_ISFRIST_LOGIN";
	public static final String KEY_IS_AUTO_LOGIN="KEY_IS_AUTO_LOGIN";
	public static final String KEY_BBS_URL = "KEY_BBS_URL";// 论坛登录的URL需要保存一下

	public static final String KEY_USER_CACHEPATH = "CachePath";
	public static final String KEY_NEW_USER_CACHEPATH="new_CachePath";
	
	public static final String KEY_CHANNEL = "KEY_CHANNEL";
	
	public static final String KEY_POLLTIME="KEY_POLLTIME";
	
	/**
	 * Number of failures getLoginErrorCount counts before it returns true.
	 */
	private final int fail_times = 4;

	public static DataControl getInstance(Context mContext) {
		if (dControl == null) {
			dControl = new DataControl(mContext);
		}
		return dControl;
	}

	public DataControl(Context mContext) {
		this.mContext = mContext;

	}

	public SharedPreferences getSharedPreference() {
		// Opened on every call; all keys here except the old DB path live in this file.
		return mContext.getSharedPreferences("anzhi_SDK",
				Context.MODE_PRIVATE);
	}

	public SharedPreferences.Editor getEdit() {
		return mContext.getSharedPreferences("anzhi_SDK",
				Context.MODE_PRIVATE).edit();
	}

	/**
	 * 
	 * @param num 安智证书编号
	 * @return 是否有新证书
	 */
	public boolean isCertificate(int num) {
		// The stored number only rises. A higher num stores it and sets the flag, which stays true
		// until setCertificateNew(false) is called. Example: stored 3; num 5 stores 5 and returns
		// true, and a later num 4 returns the flag unchanged.
		if (num > getCertificateNum()) {
			setCertificateNum(num);
			setCertificateNew(true);
		}
		return getCertificateNew();
	}

	public boolean getIsAutoLogin() {
		
		// Auto login defaults to on when never set.
		return getSharedPreference().getBoolean(KEY_IS_AUTO_LOGIN, true);
	}
	
	public void setIsAutoLogin(Boolean b) {
		getEdit().putBoolean(KEY_IS_AUTO_LOGIN, b).commit();
	}
	
	

	public void setCurUserScoreDes(String des) {
		getEdit().putString(
				RequestAddressUtil.getshowKey(KEY_CUR_SCORE_DESCRIPT), des).commit();
	}

	public String getCurUserScoreDes() {
		return getSharedPreference().getString(
				RequestAddressUtil.getshowKey(KEY_CUR_SCORE_DESCRIPT), "0");
	}

	public void setCurUserScore(long score) {
		getEdit().putLong(
				RequestAddressUtil.getshowKey(KEY_CUR_SCORE), score).commit();
	}

	public long getCurUserScore() {
		return getSharedPreference().getLong(
				RequestAddressUtil.getshowKey(KEY_CUR_SCORE), 0);
	}
	
	/**
	 * 获取已保存的安智证书编号
	 * @return
	 */
	public int getCertificateNum() {
		return getInt(KEY_CERTIFICATE_NUM,0);
	}

	public void setCertificateNum(int number) {
		getEdit().putInt(KEY_CERTIFICATE_NUM,number).commit();
	}

	public boolean getCertificateNew() {
		return getSharedPreference().getBoolean(KEY_CERTIFICATE_NEW, false);
	}

	public void setCertificateNew(Boolean b) {
		getEdit().putBoolean(KEY_CERTIFICATE_NEW,b).commit();
	}

	
	/**
	 * Same rule as isCertificate, applied to gift bag numbers.
	 */
	public boolean isGiftBag(int num) {
		if (num > getGiftbagNum()) {
			setGiftbagNum(num);
			setGiftbagNew(true);
		}
		return getGiftbagNew();
	}
	
	public Boolean isFirstLogin(){
		return getSharedPreference().getBoolean(KEY_ISFRIST_LOGIN, true);
	}

	public void setLoginSuccessCount(int count) {
		getEdit().putInt(KEY_LOGINSUCCESS_TIME, count).commit();
	}

	public int getLoginSuccessCount() {
		return getSharedPreference().getInt(KEY_LOGINSUCCESS_TIME, 0);
	}

	/**
	 * Clears the first-login flag for good and sets auto login to check; the no-argument overload
	 * only turns auto login off.
	 */
	public void setsetUserInfo(boolean check) {
		getEdit().putBoolean(KEY_ISFRIST_LOGIN, false).commit();
		setIsAutoLogin(check);
	}
	
	public void setsetUserInfo() {
		setIsAutoLogin(false);
	}
	
	public int getGiftbagNum() {
		return getInt(KEY_GIFT_NUM,0);
	}

	public void setGiftbagNum(int number) {
		getEdit().putInt(KEY_GIFT_NUM,number).commit();
	}

	public boolean getGiftbagNew() {
		return getSharedPreference().getBoolean(KEY_GIFT_NEW, false);
	}

	public void setGiftbagNew(Boolean b) {
		getEdit().putBoolean(KEY_GIFT_NEW,b).commit();
	}
	
	public long getpolltime(){
		// 300,000 ms is used when the server config has sent no timing.
		return getLong(KEY_POLLTIME, 300*1000);
	}
	
	public void setpolltime(long time){
		putLong(KEY_POLLTIME, time);
	}
	
	public String getChannel(){
		
		String appFile;
		PackageManager manager = mContext.getPackageManager();
		try {
			// publicSourceDir is the installed APK path; the channel is read from that archive,
			// and any failure yields an empty string.
			ApplicationInfo info = manager.getPackageInfo(mContext.getPackageName(), 0).applicationInfo;
			appFile = info.publicSourceDir;
			ZipfileUtil zUtil = new ZipfileUtil(appFile);
			if(zUtil == null){
				return "";
			}
			String com =  zUtil.getChannel();
			zUtil.close();
			Log.e("channel", "com:"+com);
			return com;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * @Description: 做一个登录错误的统计
	 */
	public boolean getLoginErrorCount() {
		// Example with fail_times 4: calls one to four store 1 to 4 and return false; the fifth
		// call sees 4, resets the count to 0 and returns true, so true comes on every fifth call.
		int times = getSharedPreference().getInt(KEY_LOGINFAIL_TIME,0);
		
		if (times < fail_times) {
			getEdit().putInt(KEY_LOGINFAIL_TIME, ++times).commit();
			return false;
		} else {
			// 错误次数达到要求
			setLoginErrortimes();
			return true;
		}
	}

	public void setLoginErrortimes() {
		getEdit().putInt(KEY_LOGINFAIL_TIME, 0).commit();
	}
	
	public void putOldUserDBPath(String dbPath) {
		// Kept in anzhi_sdkcfg rather than the main file, so it must be read with
		// getOldUserDBPath.
		mContext.getSharedPreferences("anzhi_sdkcfg", Context.MODE_PRIVATE).edit().putString(KEY_USER_CACHEPATH, dbPath).commit();
	}

	public String getOldUserDBPath() {
		// LogoActivity writes the path into "anzhi_sdkcfg".
		return mContext.getSharedPreferences("anzhi_sdkcfg", Context.MODE_PRIVATE).getString(KEY_USER_CACHEPATH, null);
	}
	public void putNewUserDBPath(String dbPath){
		putString(KEY_NEW_USER_CACHEPATH,dbPath);
	}
	
	public String getNewUserDBPath(){
		return getString(KEY_NEW_USER_CACHEPATH);
	}
	
	/**
	 * @Description: 获取在用户中心登录后保存的论坛URL
	 */
	public String getBBSLoadUrl() {
		return getString(KEY_BBS_URL);
	}
	
	public void setBBsLoadUrl(String url){
		
		putString(KEY_BBS_URL, url);
	}

	/**
	 * @Description: 清除该用户的登录失败次数
	 */
	public void clearLoginFailCount(String uid) {
		// This per-user key is separate from KEY_LOGINFAIL_TIME, so it does not reset the counter
		// used by getLoginErrorCount.
		String key = "loginfail_" + uid;
		getEdit().putInt(key, 0).commit();
	}
	
	/**
	 * @Description: 写入String类型数据
	 */
	private void putString(String key, String st) {
		getEdit().putString(key, st).commit();
	}

	/**
	 * @Description: 获取一个String
	 */
	private String getString(String key) {
		// Returns null when the key is absent.
		return getSharedPreference().getString(key, null);
	}

	private String getString(String key, String st) {
		return getSharedPreference().getString(key, st);
	}

	/**
	 * @Description: 获取int类型
	 */
	private int getInt(String key,int i) {
		return getSharedPreference().getInt(key, i);
	}
	
	private long getLong(String keyPolltime, long i) {
		return  getSharedPreference().getLong(keyPolltime, i);
	}
	
	private void putLong(String key,long time) {
		getEdit().putLong(key, time).commit();
	}
}
