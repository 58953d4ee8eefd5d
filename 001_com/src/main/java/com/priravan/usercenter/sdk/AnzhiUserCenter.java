/*
 * Single shared holder for the signed-in user, session token, partner info, callbacks and server
 * id, and the place from which the SDK screens are launched. login starts LogoActivity, while
 * viewUserInfo, pay and feedback start LoadingActivity with EXTRA_SELECT set to 2, 1 or 3. logout
 * clears local state, notifies the callback, starts SdkInitThread with the old token and sends a
 * logout broadcast. exchangeSession stores a new token and then runs ValidateLoginRequest. The
 * screen-launching and logout methods are synchronized; the getters and setters are not.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.request.ValidateLoginRequest;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

/**
 * 安智SDK管理类
 * 让外部调用的方法通过这个类跳转到不同的Activity.
 * 
 */
public final class AnzhiUserCenter {

	private UserInfo userInfo;
	CPInfo cpInfo;
	/**
	 * 合作商注册的回调.
	 */
	private AnzhiCallback callback;

	private Class officialLoginActivity = null;
	private OfficialLoginCallback officialCallback;
	private AnzhiLoginback anzhiLoginback;

	private Bitmap imageHeader;
	private String sessionToken;

	/** 传递参数(server_id) */
	private String serverId;
	
	private String tel;

	/** * 安智用户中心管理类的唯一实例 */
	private static AnzhiUserCenter instance;

	/**
	 * Starts with an empty UserInfo, so getUserInfo returns null only if setUserInfo is given
	 * null.
	 */
	private AnzhiUserCenter() {
		this.userInfo = new UserInfo();
	}

	/*
	 * 回调
	 */
	public AnzhiLoginback getAnzhiLoginback() {
		return anzhiLoginback;
	}
	
	public CPInfo getCPInfo() {
		return cpInfo;
	}

	public UserInfo getUserInfo() {
		return this.userInfo;
	}

	public Bitmap getImageHeader() {
		return this.imageHeader;
	}

	public void setImageHeader(Bitmap imageHeader) {
		this.imageHeader = imageHeader;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public AnzhiCallback getCallback() {
		return this.callback;
	}

	public OfficialLoginCallback getOfficialCallback() {
		return this.officialCallback;
	}

	public Class getOfficialLoginActivity() {
		return this.officialLoginActivity;
	}

	public String getServerId() {
		return this.serverId;
	}
	
	public String getTel() {
		return this.tel;
	}

	public String getSessionToken() {
		return this.sessionToken;
	}

	/**
	 * Creates the instance lazily. Because the method is synchronized, concurrent first calls
	 * still create only one instance.
	 */
	public static synchronized AnzhiUserCenter getInstance() {
		if (instance == null) {
			instance = new AnzhiUserCenter();
		}
		return instance;
	}

	/**
	 * 设置用户登陆时的监听器 {@link AnzhiLoginback}。
	 */
	public final void setAnzhiLoginback(AnzhiLoginback listener) {
		this.anzhiLoginback = listener;
	}
	/**
	 * 设置回调
	 */
	public final void setCallback(AnzhiCallback callback) {
		this.callback = callback;
	}

	public void setCPInfo(CPInfo cpInfo) {
		this.cpInfo = cpInfo;
	}

	public final void setOfficialLoginActivity(Class activity) {
		this.officialLoginActivity = activity;
	}

	/**
	 * 设置回调
	 */
	public final void setOfficialCallback(OfficialLoginCallback listener) {
		this.officialCallback = listener;
	}

	/**
	 * 设置服务器ID.
	 */
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setTel(String tel){
		this.tel = tel;
	}
	
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * Clears the token to an empty string rather than null, and drops the cached header image.
	 */
	protected void resetUserState() {
		this.userInfo = new UserInfo();
		this.sessionToken = "";
		setImageHeader(null);
	}

	public final synchronized void login(Context context) {
		// 打开SDK界面
		Intent intent = new Intent(context, LogoActivity.class);
		context.startActivity(intent);
	}

	public final synchronized void logout(Context context) {
		// Read before resetUserState clears it, so SdkInitThread still gets the token of the
		// session being ended.
		String accessToken = this.sessionToken;
		resetUserState();
		userInfo = new UserInfo();
		setImageHeader(null);
		// The callback is optional; without one, logout still resets state, starts the thread and
		// sends the broadcast.
		if (this.callback != null) {
			this.callback.onCallback(cpInfo, CallbackJsonBuilder.buildLogoutCallback());
		}
		new SdkInitThread(this, context, accessToken).start();
		// Receivers must register this exact action string to hear about logouts.
		context.sendBroadcast(new Intent("anzhi.usercenter.aciton.userlogout"));
	}

	/**
	 * 查看用户信息。
	 */
	public final synchronized void viewUserInfo(Context context) {
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra("EXTRA_SELECT", 2);
		context.startActivity(intent);
	}

	/**
	 * 安智SDK调用充值接口
	 * 
	 * @param which
	 *            - 支付类型
	 * @param money
	 *            - 支付金额
	 * @param desc
	 *            - 支付描述
	 * @param callBackInfo
	 */
	public final synchronized void pay(Context context, int which, float money,
			String desc, String callBackInfo) {
		// The arguments travel to LoadingActivity in a PaymentItem put into the intent as an
		// extra.
		PaymentItem paymentItem = new PaymentItem();
		paymentItem.setWhich(which);
		paymentItem.setMoney(money);
		paymentItem.setDesc(desc);
		paymentItem.setCallBackInfo(callBackInfo);

		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra("EXTRA_PAYITEM", paymentItem);
		intent.putExtra("EXTRA_SELECT", 1);
		context.startActivity(intent);
	}
	
	/**
	 * 安智SDK调用充值接口
	 * 
	 * @param callBackInfo
	 */
	public final synchronized void pay(Context context, String callBackInfo) {
		// Delegates with which 0, money 0 and a fixed description, leaving only callBackInfo to
		// the caller.
		pay(context, 0, 0, "安智匿名支付", callBackInfo);
	}

	/**
	 * 跳转到反馈界面
	 */
	public final synchronized void feedback(Context context) {
		Intent intent = new Intent(context, LoadingActivity.class);
		intent.putExtra("EXTRA_SELECT", 3);
		context.startActivity(intent);
	}

	/**
	 * 提交游戏内用户的信息
	 * 
	 * @param context
	 *            - 当前的Activity.
	 * @param userGameInfo
	 *            - 需要提交的信息.
	 */
	public final synchronized void submitGameInfo(Context context,
			UserGameInfo userGameInfo) {
		// Hands the submission to GameInfoSubmitThread and returns without waiting for it.
		new GameInfoSubmitThread(this, context, userGameInfo).start();
	}

	protected String exchangeSession(Context context, String sessionToken) {
		// The token is stored in the singleton and in UserDatabase before the request is built.
		// The request then runs inside execute() and returns its JSON to this caller. The returned
		// string is built from that JSON, the request's status text and the stored token.
		getInstance().setSessionToken(sessionToken);
		UserDatabase.getInstance().saveSessionToken(sessionToken);
		ValidateLoginRequest request = new ValidateLoginRequest(context, cpInfo);
		String json = request.execute();
		return CallbackJsonBuilder
				.buildLoginError(json, request.getStatusText(), getInstance()
						.getSessionToken());
	}
}
