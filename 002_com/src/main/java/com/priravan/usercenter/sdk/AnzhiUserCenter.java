/*
 * Holds the process-wide SDK state for a host game: the CP credentials, the logged-in user's info,
 * the session token, the avatar and the callbacks the game registers. The screen methods (login,
 * pay, viewUserInfo, feedback) only start activities, and the screens pick up this state through
 * getInstance. buildPostLoginUrl stores a new session token in memory and in UserDatabase, then
 * builds the login result JSON; cleanCurrentUserInfo and gameOver tear that state down again.
 * Background work such as the logout request and game-info submission runs on one shared cached
 * thread pool. setCPInfo has to come before anything that reads cpInfo, because it dereferences
 * the info at once.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.inter.ActionCallback;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.inter.AzOutGameInter;
import com.priravan.usercenter.sdk.inter.KeybackCall;
import com.priravan.usercenter.sdk.inter.OfficialLoginCallback;
import com.priravan.usercenter.sdk.inter.RemindListener;
import com.priravan.usercenter.sdk.inter.SdkMarker;
import com.priravan.usercenter.sdk.inter.SimpleCallback;
import com.priravan.usercenter.sdk.item.AlipayItem;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.CheckUserOnlineProtocol;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.TestLog;
import com.priravan.usercenter.sdk.util.ThreadPools;

import java.util.concurrent.ExecutorService;

/**
 * 安智SDK方法接口类（单例）
 */
public final class AnzhiUserCenter {

	/**
	 * Set only through setCPInfo and read by buildPostLoginUrl and by every BaseActivity in
	 * onCreate; it stays null until the game calls setCPInfo.
	 */
	CPInfo cpInfo;// CP认证信息

	// 当前登陆用户的sessiontoken、serverId和tel
	private String sessionToken, serverId, tel;

	/**
	 * Starts as an empty UserInfo and is replaced by a fresh object in clearLoginInfo, so readers
	 * get an object, not null, unless setUserInfo is given null.
	 */
	private UserInfo userInfo;// 用户登录信息

	/**
	 * Created lazily in getInstance and reset to null by restartApp, which makes the next
	 * getInstance build empty state again.
	 */
	private static AnzhiUserCenter instance;

	private Bitmap imageHeader;// 用户头像Bitmap格式

	private AnzhiCallback callback;

	private OfficialLoginCallback officialCallback;

	/**
	 * Raw Class stored by setOfficialLoginActivity; null until the game sets it.
	 */
	private Class officialLoginActivity = null;

	private AlipayItem alipayItem;// 支付宝支付item

	// 找回密码的callback
	private ActionCallback resetPwdCallback;

	public static final String GAMEPAY = "gamePay";
	public static final String ANZHIPAYBACK = "anzhipayback";
	public static final String LOGIN = "login";
	// 新消息
	public static final String NEW_MEAAAGE = "new_message";
	public static final String PKG_NAME = "pkg_name";
	/**
	 * Action of the broadcast sent by logout; the broadcast carries the sender's package name
	 * under the PKG_NAME extra.
	 */
	public static final String ANZHI_ACTION_USER_LOGOUT = "anzhi.usercenter.aciton.userlogout";
	private SimpleCallback nbrCallback;

	/**
	 * Every BaseActivity applies this in onCreate via setRequestedOrientation, so a landscape game
	 * must call setActivityOrientation before it opens any SDK screen.
	 */
	private int activityOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;



	/**
	 * Shared cached pool; cleanCurrentUserInfo and submitGameInfo hand their runnables to it, so
	 * those calls return before the work finishes.
	 */
	private ExecutorService executor = ThreadPools.getCachedPool(); // 线程池

	private RemindListener onReferDate;

	private KeybackCall keybackCall;

	private SdkMarker destroyFloatInterface;

	private String findLoginName;

	private AnzhiUserCenter() {
		userInfo = new UserInfo();
		alipayItem = AlipayItem.getInstance();// 支付宝单例
	}

	/**
	 * 获取本sdk单例
	 *
	 * @return AnzhiUserCenter
	 */
	public static synchronized AnzhiUserCenter getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (instance == null) {
			instance = new AnzhiUserCenter();
		}
		return instance;
	}

	/**
	 * 获取CP信息
	 *
	 * @return CPInfo
	 */
	public CPInfo getCPInfo() {
		return cpInfo;
	}

	/**
	 * 获取登陆后信息
	 *
	 * @return UserInfo
	 */
	public UserInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * 获取登陆图像Bitmap
	 *
	 * @return Bitmap
	 */
	public Bitmap getImageHeader() {
		return imageHeader;
	}

	public void setImageHeader(Bitmap bitmap) {
		this.imageHeader = bitmap;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * 获取本sdk中的Callback
	 *
	 * @return AnzhiCallback
	 */
	public AnzhiCallback getCallback() {
		return callback;
	}

	/**
	 * 获取安智自己的官方登录CallBack
	 */
	public OfficialLoginCallback getOfficialCallback() {
		return officialCallback;
	}

	/**
	 * 获取setOfficialLoginActivity中设置的类class
	 *
	 * @return 对应的class
	 */
	public Class getOfficialLoginActivity() {
		return officialLoginActivity;
	}

	/**
	 * 获取serverId
	 */
	public String getServerId() {
		return serverId;
	}

	/**
	 * 获取tel
	 */
	public String getTel() {
		return tel;
	}

	/**
	 * 获取sessionToken
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * 设置Callback对象
	 *
	 * @param callback AnzhiCallback
	 */
	public final void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	/**
	 * length() is called on the key and the secret, so CPInfo, its app key and its secret must all
	 * be non-null when setCPInfo runs, or this throws.
	 */
	private void logAppKeyAndSecret() {
		String apekey = cpInfo.getAppKey();
		String apesecre = cpInfo.getSecret();
		TestLog.logTest("appkey == " + apekey + "appkey长度为=="
				+ apekey.length() + "-----appkey标准长度为30");
		TestLog.logTest("appsecret长度为=="
				+ apesecre.length() + "-----appsecret标准长度为24");
	}
	
	/*************************************************************************
	 * 重启整个游戏
	 * 
	 * @param context
	 */
	@SuppressLint("NewApi")
	public void restartApp(Context context) {
			// Asks the system to restart and kill background processes of this package, then
			// relaunches the app's launch intent with CLEAR_TOP. This relies on the package having
			// a launcher activity, because a null launch intent would fail at addFlags.
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
				am.restartPackage(context.getPackageName());
				am.killBackgroundProcesses(context.getPackageName());
			// Dropping the static instance means the next getInstance starts with no CPInfo,
			// callbacks or login data, so the game must register them again.
			this.instance = null;
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}

	/**
	 * 初始化CPInfo。<br>
	 *
	 * @param info CPInfo对象
	 */
	public void setCPInfo(CPInfo info) {
		this.cpInfo = info;
		// Runs right after the assignment, so passing null here throws instead of silently
		// clearing cpInfo.
		logAppKeyAndSecret();
	}

	/**
	 * 设置官方登录界面的类
	 *
	 * @param clazz
	 */
	public final void setOfficialLoginActivity(
			Class clazz) {
		this.officialLoginActivity = clazz;
	}

	/**
	 * 设置官方登录的Callback
	 *
	 * @param callback
	 */

	public final void setOfficialCallback(OfficialLoginCallback callback) {
		officialCallback = callback;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	/**
	 * 设置登陆成功后返回的SessionToken
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	public void clearLoginInfo() {
		// A new object replaces the old one instead of clearing its fields. References captured
		// earlier, such as BaseActivity.mUserInfo taken in onCreate, keep the old data. serverId,
		// tel and the stored token in UserDatabase are left untouched.
		userInfo = new UserInfo();
		setSessionToken("");
		setImageHeader(null);
	}

	/**
	 * 登陆界面
	 */
	public synchronized void login(Context context,
											  boolean isOfficalLogin) {
		// 从空白登陆界面开始登陆
		Intent intent = new Intent(context, LogoActivity.class);
		// Only opens LogoActivity; the login result is not returned from this call.
		context.startActivity(intent);

	}

	/**
	 * 发送登出用户的广播
	 *
	 * @param context
	 */

	public final synchronized void logout(Context context) {
		// Only broadcasts; the in-memory login state stays as it is until cleanCurrentUserInfo
		// runs.
		Intent broadCastIntent = new Intent(ANZHI_ACTION_USER_LOGOUT);
		broadCastIntent.putExtra(PKG_NAME, context.getPackageName());
		context.sendBroadcast(broadCastIntent);
	}

	/***************
	 * 清除当前用户信息并登出
	 *******************/
	public synchronized void cleanCurrentUserInfo(Context context) {
		// The token is copied before clearLoginInfo blanks it, so the logout runnable still
		// receives the session being ended.
		String mSessionToken = sessionToken;
		clearLoginInfo();
		// Float-window teardown is wrapped so that a failure there still lets the flag reset,
		// finishAll, the token wipe and the logout request run.
		try {
			FloatWindowManager floatWindowManager = FloatWindowManager
					.getInstance();
			floatWindowManager.setUnreadFlag(false, "message");
			floatWindowManager.setUnreadFlag(false, "gift");
			if (floatWindowManager.menuPopup != null) {
				floatWindowManager.menuPopup.dismiss();
			}
			NoticeAndLoginHintShow.getInstance().dismissNoticeDialog();
		} catch (Exception e) {
			Logger.logError("AnzhiUserCenter", e);
		}
		// The order is: mark logged out, close every SDK screen, wipe the persisted token, then
		// send the logout request off the main thread with the captured token.
		islogin = false;
		BaseActivity.finishAll();
		// 清空session返回值
		UserDatabase.getInstance(context).saveSessionToken("");
		executor.execute(new LoginRequestRunnable(this, context, mSessionToken));// 开启安智登出线程
	}

	/**
	 * 游戏结束时清除登录信息并移除浮标
	 */
	public void gameOver(Context context) {
		// Unlike cleanCurrentUserInfo, this leaves the persisted token, the open SDK activities
		// and the server alone. It only clears memory, removes the floating view, stops
		// FloatIconControl timers and drops FloatWindowManager's static instance.
		clearLoginInfo();
		islogin = false;
		try {
			FloatWindowManager window = FloatWindowManager.getInstance();
			FloatWindowManager.getInstance().removeFloatView();
			window.setUnreadFlag(false, "message");
			window.setUnreadFlag(false, "gift");
			if (FloatIconControl.getInstance(context) != null) {
				FloatIconControl.getInstance(context).stopTimers();
			}
			FloatWindowManager.instance = null;
		} catch (Exception e) {
			Logger.logError("AnzhiUserCenter", e);
		}
	};

	/**
	 * 查看用户信息
	 */
	public final synchronized void viewUserInfo(Context context) {
		// LoadingActivity receives EXTRA_SELECT 2 for this screen; pay uses 5 and 1, so the codes
		// must stay distinct.
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra("EXTRA_SELECT", 2);
		context.startActivity(intent);
	}

	/**
	 * 钱包界面
	 *
	 * @param context
	 * @param which
	 * @param price
	 * @param payDesc
	 * @param callbackInfo 透传字段
	 */
	public final synchronized void pay(Context context, int which, float price,
									   String payDesc, String callbackInfo) {
		// Bad arguments only log and return; the caller gets no error from this call.
		if (context == null || payDesc == null || price < 0) {
			TestLog.logTest("支付参数错误");
			TestLog.logTest("context====>" + context);
			TestLog.logTest("payDesc====>" + payDesc);
			TestLog.logTest("price====>" + price);
			return;
		}
		TestLog.logTest("context====" + context);
		TestLog.logTest("payDesc====" + payDesc);
		TestLog.logTest("price====" + price);
		TestLog.logTest("payDesc====" + payDesc);
		TestLog.logTest("callbackInfo====" + callbackInfo);

		if (price == 0) {
			TestLog.logTest("支付金额为" + "0，"
					+ "启用不定额支付由玩家决定支付金额");
		}
		TestLog.logTest("支付金额为" + price + "启用定额支付由厂商决定支付金额");

		PaymentItem payItem = new PaymentItem();
		payItem.setWhich(which);
		payItem.setMoney(price);
		payItem.setDesc(payDesc);
		payItem.setCallBackInfo(callbackInfo);

		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra("EXTRA_PAYITEM", payItem);
		// The price picks the screen. A price of 6.0 sends EXTRA_SELECT 5, a fixed amount set by
		// the game; a price of 0 sends 1, where the player picks the amount. Negative prices were
		// already rejected above.
		if (price > 0) {// 如果金额大于0 ，则传递来的支付金额使用定额支付
			intent.putExtra("EXTRA_SELECT", 5);
		} else {// 如果金额等于0，则使用不定额支付
			intent.putExtra("EXTRA_SELECT", 1);
		}
		context.startActivity(intent);
	}

	/**
	 * @param payDesc 透传字段
	 */
	@SuppressWarnings("unused")
	public final synchronized void pay(Context context, String payDesc) {
		// Always takes the open-amount path (price 0, so EXTRA_SELECT 1) with the description
		// "anzhi"; the single String argument becomes callbackInfo, not the description.
		pay(context, 0, 0.0f, "anzhi", payDesc);
	}

	/**
	 * 用户反馈
	 *
	 * @param context
	 */
	public final synchronized void feedback(Context context) {
		Intent intent = new Intent(context, FeedbackWebViewActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 提交游戏信息
	 *
	 * @param context
	 * @param info
	 */
	public final synchronized void submitGameInfo(Context context,
												  UserGameInfo info) {
		// Returns at once; the submission runs on the shared pool.
		executor.execute(new SubmitGameInfoRunnable(this, context, info));// 开启提交游戏信息线程
	}

	/**
	 * 保存sessionToken并生成安智登录的结果信息
	 *
	 * @param context
	 * @param sessionToken
	 * @return
	 */
	protected String buildPostLoginUrl(Context context, String sessionToken) {
		// The token is saved in memory and in UserDatabase before the online check. It therefore
		// stays stored whatever status execute2 returns.
		setSessionToken(sessionToken);
		UserDatabase.getInstance(context).saveSessionToken(sessionToken);

		// 判断用户是否在线
		CheckUserOnlineProtocol protocol = new CheckUserOnlineProtocol(context,
				cpInfo);
		int statusCode = protocol.execute2();
		String statusText = protocol.getStatusText();
		// uid and login name come from the current userInfo, so it must already hold the logged-in
		// user when this runs.
		String uid = getUserInfo().getUid();
		String loginname = getUserInfo().getLoginName();
		// Despite the method name, the result is the JSON string from CallbackJsonBuilder,
		// combining the status code, status text, token, uid and login name.
		return CallbackJsonBuilder.buildLoginResultWithUid(statusCode,
				statusText, getSessionToken(), uid, loginname);
	}

	private boolean layoutCfgLoaded = false;

	public boolean isGetlayoutCfg() {
		return layoutCfgLoaded;
	}

	public void setGetlayoutCfg(boolean b) {
		layoutCfgLoaded = b;
	}

	public void showFloaticon() {
		FloatWindowManager.getInstance().showLogo();
	}

	public void dismissFloaticon() {
		FloatWindowManager.getInstance().hideLogo();
	}

	public SdkMarker getDestroyFloatInterace() {
		return destroyFloatInterface;
	}

	public void setDestroyFloatInterace(SdkMarker destroyFloatInterface) {
		this.destroyFloatInterface = destroyFloatInterface;
	}

	/**
	 * Static and cleared by cleanCurrentUserInfo and gameOver; nothing in this class sets it to
	 * true.
	 */
	public static boolean islogin = false;

	/** Where ad images are cached (DrawableUtil). */
	public static String adDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ucenter_cache";

	/** 创建浮标 */
	public void createFloatView(Activity mActivity) {
		MenuConfig.getInstance().load(mActivity);
	}

	public void setActivityOrientation(int activityOrientation) {
		this.activityOrientation = activityOrientation;
	}

	public int getActivityOrientation() {
		return activityOrientation;
	}

	public KeybackCall getKeybackCall() {
		return keybackCall;
	}

	public void setKeybackCall(KeybackCall keybackCall) {
		this.keybackCall = keybackCall;
	}

	public SimpleCallback getNbrCallback() {
		return nbrCallback;
	}

	public void setNbrCallback(SimpleCallback nbrCallback) {
		this.nbrCallback = nbrCallback;
	}

	public ActionCallback getResetPwdCallback() {
		return resetPwdCallback;
	}

	public void setResetPwdCallback(ActionCallback resetPwdCallback) {
		this.resetPwdCallback = resetPwdCallback;
	}

	public String ismFindloginname() {
		return findLoginName;
	}

	public void setmFindloginname(String mFindloginname) {
		this.findLoginName = mFindloginname;
	}

	public static boolean isOpendTestLog = false;

	public boolean isOpendTestLog() {
		return isOpendTestLog;
	}

	public void setOpendTestLog(boolean isOpendTestLog) {
		// Writes the static field, so the value is shared by all callers rather than held per
		// instance.
		this.isOpendTestLog = isOpendTestLog;
	}

	public RemindListener getOnreferdate() {
		return onReferDate;
	}

	public void setOnreferdate(RemindListener onreferdate) {
		this.onReferDate = onreferdate;
	}

	private AzOutGameInter mAzOutGameInter;

	public AzOutGameInter getmAzOutGameInter() {
		return mAzOutGameInter;
	}

	/** The game's exit callback, called when the player leaves from the out-game ad. */
	public void setmAzOutGameInter(AzOutGameInter azOutGameInter) {
		this.mAzOutGameInter = azOutGameInter;
	}

	private CompoundFailedListener compoundFailed;

	public void setCompoundFailed(CompoundFailedListener compoundFailed) {
		this.compoundFailed = compoundFailed;
	}

	public AlipayItem getmAlipayItem() {
		return alipayItem;
	}

}
