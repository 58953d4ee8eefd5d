/*
 * Handles a successful login in two steps, in a fixed order. loginInit updates local state first:
 * success counter, login flag, polling, ad fetch, account backup, follow-up screens, message
 * check, account storage and the floating icon. Only after that does callbackGame build the result
 * JSON and hand it to the game's callback. Both protocol and code entry points reach the same pair
 * of steps. The user info and the center are captured from the singleton in the constructor, so
 * they must already hold the logged-in user when successLogin runs.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.priravan.usercenter.market.db.TableAccount;
import com.priravan.usercenter.market.db.TableAdvertInfo;
import com.priravan.usercenter.market.protocol.GetAdInfoProtocol;
import com.priravan.usercenter.sdk.control.AutoPollingControl;
import com.priravan.usercenter.sdk.control.BaseActivityControl;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.control.DataControl;
import com.priravan.usercenter.sdk.db.Preferences;
import com.priravan.usercenter.sdk.db.UserTable;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.item.NoticeContentInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.JsonProtocol;
import com.priravan.usercenter.sdk.util.ConstantUtil;
import com.priravan.usercenter.sdk.util.CreateCallbackJsonStr;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.RequestAddressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 处理登录成功之后，进行两件事情，一件是对外的接口均掉，另一件是 处理逻辑代码。
 * 
 * 
 */
public class LoginSuccessHandle {
	private BaseActivity mContext;
	private AnzhiUserCenter mCenter;
	private UserInfo mUserInfo;
	private Preferences mPreferences;
	private String uid;

	/**
	 * Holds the same UserInfo object the center returns at construction time, so later fields set
	 * on it by the login flow are still seen here.
	 */
	public LoginSuccessHandle(BaseActivity context) {
		mContext = context;
		mCenter = AnzhiUserCenter.getInstance();
		mUserInfo = mCenter.getUserInfo();
		mPreferences = Preferences.getInstance(mContext);
	}

	/**
	 * protocol协议 登录接口返回 ，判断成功后，处理相关逻辑.
	 * 
	 * 
	 * @param protocol
	 */
	public void successLogin(JsonProtocol protocol) {
		successLogin(protocol.getResultCode(), protocol.getStatusText());
	}

	/**
	 * 传入返回CODE和CODEDESC信息.
	 * 
	 * 
	 * @param code
	 *            返回码
	 * @param codedes
	 *            返回码描述
	 */
	public void successLogin(int code, String codedes) {
		// The local state is set up before the game is called back. The callback therefore sees
		// islogin true and the session already saved.
		loginInit();
		callbackGame(code, codedes);
	}

	/**
	 * 初始化登录相关数据.
	 * 
	 * 
	 */
	private void loginInit() {
		setLoginSuccessTimes();
		// This static flag is raised before polling and the other steps start, so any of them that
		// check it see the user as logged in.
		AnzhiUserCenter.islogin = true;
		uid = mUserInfo.getUid();

		// 开启所有游戏轮询声明
		AutoPollingControl.getIntance(mContext).startAll();
		// Ad fetching and backup run before the failure counter is cleared and before any
		// follow-up screen is launched.
		getAdInfo();
		backupAccount();

		// 清除登录异常记录
		DataControl.getInstance(mContext).setLoginErrortimes();
		// start activity
		startOtherActvity();
		// 检查新消息
		BaseActivityControl.getInstance().checkNewMsg(2);
		// 保存账号到数据库
		saveAccountToDB();
		
		// The floating icon is shown last, after the account has been stored.
		FloaticonMgr.getInstance().showFloaticon();
	}

	/**
	 * 处理登录成功次数.
	 * 
	 * 
	 */
	private void setLoginSuccessTimes() {
		// Read, increment and write back: a stored count of 3 becomes 4. Nothing makes this atomic
		// across threads.
		int num = DataControl.getInstance(mContext).getLoginSuccessCount();
		num++;
		DataControl.getInstance(mContext).setLoginSuccessCount(num);
	}

	/**
	 * 回调游戏客户端.
	 * 
	 * 
	 * @param code
	 *            返回CODE
	 * @param codedes
	 *            返回CODE对外描述
	 */
	private void callbackGame(int code, String codedes) {
		String CodeDesc;
		// The default text is used only when the server gives none. For example, code 200 with an
		// empty description gives "登录成功", while any non-empty description passes through unchanged
		// whatever the code.
		if (TextUtils.isEmpty(codedes)) {
			if (code == 200) {
				CodeDesc = "登录成功";
			} else {
				CodeDesc = "登录失败";
			}
		} else {
			CodeDesc = codedes;
		}
		String loginName = mUserInfo.getLoginName();
		String nickName = mUserInfo.getNickname();
		String sid = mCenter.getSessionToken();
		// uid is read again here rather than reusing the value set in loginInit.
		uid = mUserInfo.getUid();
		String jsonStr = CreateCallbackJsonStr.getLoginCallbackData(code,
				CodeDesc, loginName, nickName, sid, uid);
		AnzhiCallback callback = mCenter.getCallback();
		// With no callback registered, the game is not told, but the user-info flag below is still
		// set.
		if (callback != null) {
			callback.onCallback(mCenter.getCPInfo(), jsonStr);
		}
		// 定义设置用户信息的模块
		DataControl.getInstance(mContext).setsetUserInfo(true);
	}

	/**
	 * 启动其他页面如：公告和绑定提示窗口.
	 * 
	 */

	public void startOtherActvity() {
		/** 公告处理处理 */
		if (NoticeContentInfo.ISSHOWNOTICE) {
			// The flag is cleared before launching, so the notice shows once each time it is set.
			// When it shows, the bind window is not opened in this call.
			NoticeContentInfo.ISSHOWNOTICE = false;
			Intent intent = new Intent(mContext, NoticeActivtiy.class);
			mContext.startActivity(intent);
		} else {
			mContext.startBindWindow(mContext, 0);
		}
		/** 防沉迷相关处理处理 */
		if (mCenter.getCPInfo().getGameType() == 1) {
			if (RequestAddressUtil.checkisLoginWarnStart(mContext)) {
				Intent intent = new Intent(mContext, GameReminderActivity.class);
				mContext.startActivity(intent);
				// 减少次数
				int count = mPreferences.getInt(ConstantUtil.SP_WARN_LOGIN_LIMIT, 1);
				mPreferences.putInt(ConstantUtil.SP_WARN_LOGIN_LIMIT, --count);
			}

		}
	}

	/**
	 * 保存用户到数据库.
	 * 
	 */

	private void saveAccountToDB() {
		// The account is written to both the older table and the newer UserTable. The uid and
		// session token are also stored alongside.
		TableAccount.getInstance(mContext).insertUserInfo(mContext, mUserInfo);
		// 以下为新的保存用户信息方式
		UserTable.getInstance(mContext).insertUser(mUserInfo);
		UserTable.getInstance(mContext).setUid(mUserInfo.getUid());
		UserTable.getInstance(mContext).setSesseionToken(
				mCenter.getSessionToken());
	}

	/**
	 * 拉取广告相关信息.
	 * 
	 */
	private void getAdInfo() {
		// The old ad rows are cleared on the calling thread before the request starts on the pool.
		// The table stays empty until that request fills it.
		TableAdvertInfo.getInstance(mContext).removeAll();
		final GetAdInfoProtocol getAdInfoProtocol = new GetAdInfoProtocol(
				mContext);
		ThreadPools.getCachedPool().execute(new Runnable() {

			@Override
			public void run() {
				getAdInfoProtocol.request();
			}

		});
	}

	/**
	 * 备份用户信息.
	 * 
	 * 
	 */
	private void backupAccount() {
		// BACKUP 两种备份方式
		backupOldAccount();

	}

	/**
	 * Copies "new_ucenter" from external storage into internal files. It follows the same rules as
	 * backupOldAccount below.
	 */
	private void backupNewAccount() {
		String dbPath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			dbPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/usercenter";
		}
		if (TextUtils.isEmpty(dbPath)) {
			return;
		}
		// A copy happens only when the external directory equals the stored "CachePath"
		// preference. If that preference is missing, the null never matches and nothing is copied.
		if (!dbPath.equals(mPreferences.getString(
				"CachePath", null))) {
			return;
		}
		// 检查是否有账号
		UserTable db = UserTable.getInstance(mContext);
		if (db.getAllUserInfo().size() > 0) {
			String insidePath = mContext.getFilesDir().getAbsolutePath()
					+ "/anzhi_usercenter";
			// 建立一个存储外部的目录
			File insidefile = new File(insidePath);
			if (!insidefile.exists()) {
				insidefile.mkdir();
			}
			File insidedb = new File(insidePath, "new_ucenter");

			File filedb = new File(dbPath, "new_ucenter");
			if (filedb != null && filedb.exists() && insidedb != null) {
				insidedb.delete();
				try {
					InputStream in = new FileInputStream(filedb);
					FileOutputStream fos = new FileOutputStream(insidedb);
					int len = -1;
					byte[] temp = new byte[32];
					while ((len = in.read(temp)) != -1) {
						fos.write(temp, 0, len);
					}
					fos.close();
					in.close();

				} catch (Exception e) {
					Logger.error("", "");
				}
			}
		}

	}

	private void backupOldAccount() {
		String dbPath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			dbPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/usercenter";
		}
		// With external storage not mounted, dbPath stays null and the method returns here.
		if (TextUtils.isEmpty(dbPath)) {
			return;
		}
		if (!dbPath.equals(mPreferences.getString(
				"CachePath", null))) {
			return;
		}
		// 检查是否有账号
		UserTable db = UserTable.getInstance(mContext);
		// Skipped when UserTable holds no users, so an empty database never overwrites an existing
		// internal copy.
		if (db.getAllUserInfo().size() > 0) {
			String insidePath = mContext.getFilesDir().getAbsolutePath()
					+ "/anzhi_usercenter";
			// 建立一个存储外部的目录
			File insidefile = new File(insidePath);
			if (!insidefile.exists()) {
				insidefile.mkdir();
			}
			File insidedb = new File(insidePath, "ucenter");

			File filedb = new File(dbPath, "ucenter");
			if (filedb != null && filedb.exists() && insidedb != null) {
				// The internal copy is deleted first, then the external file is streamed over in
				// 32-byte chunks.
				insidedb.delete();
				try {
					InputStream in = new FileInputStream(filedb);
					FileOutputStream fos = new FileOutputStream(insidedb);
					int len = -1;
					byte[] temp = new byte[32];
					while ((len = in.read(temp)) != -1) {
						fos.write(temp, 0, len);
					}
					fos.close();
					in.close();

				} catch (Exception e) {
					Logger.error("", "");
				}
			}
		}
	}

}
