/*
 * Builds the base URLs for the login, forum, notice, gift, pay, personal-center and open-login
 * requests. DEV chooses between the editable CFG_* roots and fixed production roots. It also holds
 * login-time prompt logic: getshowKey builds per-user preference keys, which feed the daily
 * bind-reminder throttle in checkisLoginStartBind. checkisLoginWarnStart compares the stored
 * login-success count with stored thresholds, and initch logs the channel id read from the
 * installed package's archive comment.
 */
package com.priravan.usercenter.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.control.DataControl;
import com.priravan.usercenter.sdk.db.Preferences;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

public class RequestAddressUtil {

	//正式环境与测试环境切换
	public static boolean DEV = false;

	/**
	 * Gates showToast; while false, showToast does nothing.
	 */
	public static boolean iscfg=false;
	
	//----------------线上环境---------------------
	public static final String WEB_SERVICEID = "022";			//线上
	final static public String SERVICE_TYPE = "0";					//线上

	//测试环境接口地址
	public static String CFG_LOGIN = "http://dev2.user.vendor.example:9912";//登陆域名
	public static String CFG_UPLOAD= "http://192.168.0.65:8080";
	static public String	        CFG_PAY        = "http://dev2.user.vendor.example:9501"; //支付域名
	static public String	        CFG_ALIPAY     = "http://dev2.user.vendor.example:9201/web/";//支付宝
	static public String	        CFG_SERVIC     = "http://dev2.user.vendor.example:9912";
	static public String            CFG_NOTICE     = "http://static1.vendor.example/dev/open/html";//公告
	static public String            CFG_WEB_LOGIN      = "http://dev.i.vendor.example/";//外部网页
	
	public static String getWebLogin(){
		if(DEV)
			return CFG_WEB_LOGIN;
		else
			return "https://i.vendor.example/";
	}
	//登录
	public static String getREQUEST_URL_LOGIN(){
		if(DEV)
			return CFG_LOGIN+"/web/api/sdk/1/";
		else
			return "https://user.vendor.example/web/api/sdk/1/";
	}
	//论坛
	public static String getREQUEST_URL_BBS(){
		if(DEV)
			return CFG_LOGIN+"/web/";
		else
			return "https://user.vendor.example/web/";
	}
	//公告
	public static String getREQUEST_URL_NOTICE(){
		if(DEV)
			return CFG_NOTICE;
		else
			return "http://static1.vendor.example/open/html";
	}
	//礼品
	public static String getREQUEST_URL_GIFT(){
		// Returns the same address whatever DEV is.
		return "http://c.games.example/bi_api.php";
	}
	//支付
	public static String getREQUEST_URL_PAY(){
		if(DEV)
			return CFG_PAY+"/web/";
		else
			return "https://pay.vendor.example/web/";
	}
	//个人中心
	public static String getREQUEST_URL_RETROACTION(){
		if(DEV)
			return CFG_LOGIN+"/web/";
		else
			return "https://user.vendor.example/web/";
	}
	//开放平台快捷登录
	public static String getREQUEST_OPEN_LOGIN(){
		if(DEV)
			return CFG_LOGIN+"/web/api/sdk/1/open-login/";
		else
			return "https://user.vendor.example/web/api/sdk/1/open-login/";
	}

	public static void showToast(Context context,String st){
		// Any exception from the call is caught and dropped, including a context that is not a
		// BaseActivity, so in that case no toast appears.
		if(iscfg)
			try {
				((BaseActivity)context).showToast(st,Toast.LENGTH_LONG);
			} catch (Exception e) {
			}
	}

	//读取安装包注释中的渠道号并打印
	public static void initch(Activity context){
		PackageManager pm = context.getPackageManager();
		String path;
		try {
			// publicSourceDir is the path of the installed package file, a zip archive whose
			// comment ZipfileUtil.getChannel reads.
			path = pm.getPackageInfo(context.getPackageName(), 0).applicationInfo.publicSourceDir;
			Log.e("xugh", "path:"+path);
			ZipfileUtil zipFile = new ZipfileUtil(path);
			if(zipFile!=null){
				// getChannel returns null when the archive has no comment or reading it fails.
				String com = zipFile.getChannel();
				zipFile.close();
				Log.e("xugh", "com:"+com);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static String getshowKey(String key){
		if(AnzhiUserCenter.getInstance().getUserInfo()!=null) {
			// Prefixing the uid keeps each user's reminder counters separate, so uid 123 and key k
			// give 123k; with no user the bare key is shared.
			return AnzhiUserCenter.getInstance().getUserInfo().getUid()+key;
		} else {
			return key;
		}
	}

	public static boolean checkisLoginStartBind(Context mContext){
		Preferences mPreferences = new Preferences(mContext);
		int maxdays = mPreferences.getInt(ConstantUtil.SP_BIND_MAX_DAYS, 0);
		int maxtimes = mPreferences.getInt(ConstantUtil.SP_BIND_MAX_TIMES, 1);
		String s = getshowKey(ConstantUtil.SP_BIND_LAST_SHOW_DAY);
		int lastshowDays = mPreferences.getInt(s, 0);
		//在这里检测是否启动
		boolean islog = mPreferences.getBoolean(ConstantUtil.SP_BIND_IS_LOGING, true);
		if(!islog && maxtimes>0){
			return false;
		}
		
		//------------检测能否提醒
		if(lastshowDays==0){
			mPreferences.putInt(getshowKey(ConstantUtil.SP_BIND_LAST_SHOW_DAY), DeviceUtil.getdays());
			return false;
		}else if(DeviceUtil.getdays()-lastshowDays>maxdays){
			mPreferences.putInt(getshowKey(ConstantUtil.SP_BIND_LAST_SHOW_DAY), DeviceUtil.getdays());
			mPreferences.putInt(getshowKey(ConstantUtil.SP_BIND_SHOWED_TIMES), maxtimes);
			return true;
		}else{
			// Inside the window, each call on the stored day spends one showing. Example with
			// maxdays 0, maxtimes 2 and day 100 already stored: calls give counter 1 (true), then
			// 0 (true), then -1 (false). On day 101 the gap rule fires again.
			int nowtime = mPreferences.getInt(getshowKey(ConstantUtil.SP_BIND_SHOWED_TIMES), maxtimes);
			--nowtime;
			// A later day that is still within maxdays returns false and updates nothing, as does
			// an exhausted counter.
			if(nowtime<0||DeviceUtil.getdays()!=lastshowDays){
				return false;
			}else{
				mPreferences.putInt(getshowKey(ConstantUtil.SP_BIND_LAST_SHOW_DAY), DeviceUtil.getdays());
				mPreferences.putInt(getshowKey(ConstantUtil.SP_BIND_SHOWED_TIMES), nowtime);
				return true;
			}
		}

	}

	public static boolean checkisLoginWarnStart(Context mContext){
		CPInfo cpInfoValue = AnzhiUserCenter.getInstance().getCPInfo();
		// An account already bound according to the CP info never triggers the warning.
		if(cpInfoValue != null && cpInfoValue.isBindAccount()){
			//判断 是否已经绑定 如果已经绑定则不再弹出提示
			return false;
		}
		UserInfo info = AnzhiUserCenter.getInstance().getUserInfo();
		// Only login type 0 goes on; a null user info also passes through.
		if(info != null && info.getLoginTpye() != 0){
			//判断 是否是正常登陆
			return false;
		}
		Preferences pres = new Preferences(mContext);
		int start = pres.getInt(ConstantUtil.SP_WARN_LOGIN_START, 1);
		int limit = pres.getInt(ConstantUtil.SP_WARN_LOGIN_LIMIT, 1);
		int count = DataControl.getInstance(mContext).getLoginSuccessCount();
		// Example: with start 3, login counts 1 and 2 return false and 3 returns true. A limit of
		// 0 or below disables the warning. Nothing is stored here, so the result repeats until
		// these inputs change.
		if(count >= start && limit > 0){
			return true;
		}
		return false;
	}
}
