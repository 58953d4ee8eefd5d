/*
 * Runs a splash screen that decides where a launch goes. onCreate opens the preference store and
 * user database, then hands LogoInitTask to the thread pool. The package-level methods here do
 * blocking file and network work: fetching the server id, copying assets, loading the cached user
 * and session token, and checkLoginFlow. checkLoginFlow can try a saved-session match or a host
 * "old account" login, and falls through to routeToNextScreen. routeToNextScreen checks for an
 * urgent notice, then validates the session, and posts message 1, 2 or 3 to the handler. Those
 * messages finish the login, open LoginActivity, or open it with the notice. initCacheAndUser must
 * run before checkLoginFlow, because both login paths read the sessionToken it loads.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.priravan.usercenter.sdk.database.PreferenceStore;
import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.inter.OfficialLoginCallback;
import com.priravan.usercenter.sdk.item.Notice;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.CheckUserOnlineProtocol;
import com.priravan.usercenter.sdk.protocol.FindPhoneNoticeProtocol;
import com.priravan.usercenter.sdk.protocol.GetServerIdProtocol;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.TestLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class LogoActivity extends BaseActivity {

	@Override
	public String getActionTitle() {
		return null;
	}

	private PreferenceStore configStore;
	private UserDatabase userStore;
	/**
	 * Set only by initCacheAndUser, from the user database.
	 */
	private String sessionToken;
	private OfficialLoginCallback officialCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		configStore = PreferenceStore.getInstance(this);// data 读数据
		userStore = UserDatabase.getInstance(this);// data 读数据
		super.onCreate(savedInstanceState);
		startInitTask();
	}

	// 在线程池中执行初始化
	private void startInitTask() {
		cachedThreadPool.execute(new LogoInitTask(this));
	}

	// 登录流程
	protected void checkLoginFlow() {
		if (mCpInfo.isOpenOfficialLogin()) {// 是否开放官方接口
			TestLog.logTest("游戏老帐号接口打开，请确定是否关闭！！！");

			// "lastlogin" defaults to true, so the saved-session check runs unless it is turned
			// off.
			boolean autoLogin = configStore.getBoolean("lastlogin", true);
			if (autoLogin) {
				tryLastLogin();
			} else {
				routeToNextScreen();
			}
		} else {
			// 正常自动登录的
			routeToNextScreen();
		}
	}

	// 官方接口自动登录
	private void tryOfficialLogin() {
		OfficialLoginCallback hostCallback = AnzhiUserCenter.getInstance()
				.getOfficialCallback();
		// An old account counts only if the host registered a callback and that callback reports
		// one.
		boolean hasOfficialAccount = hostCallback != null
				&& hostCallback.issexistofficeaccount();
		if (hasOfficialAccount) {
			// 有老帐号
			officialCallback = AnzhiUserCenter.getInstance()
					.getOfficialCallback();
			if (officialCallback != null) {
				officialCallback.cplogin();
			}
			// The splash closes once the host's cplogin has been handed the login.
			finish();
		} else {
			// 没有老帐号
			routeToNextScreen();
		}
	}

	// 尝试最近一次登录
	private void tryLastLogin() {
		// The "-1" default keeps a missing sid from matching; a null sessionToken never matches
		// either, because equals(null) is false.
		String tempSessionToken = configStore
				.getString("sid", "-1");
		boolean b = false;
		// 保存的sid是否与当前token一致
		if (tempSessionToken.equals(sessionToken)) {
			b = true;
		} else {
			b = false;
		}
		if (b) {
			routeToNextScreen();
		} else {
			// 检测是否有安智老帐号情况
			tryOfficialLogin();
		}
	}

	// 获取serverID
	final void fetchServerId() {
		String serverId = AnzhiUserCenter.getInstance().getServerId();
		// The network is used only when no server id is cached; on a non-200 response the id stays
		// empty and nothing is saved.
		if (TextUtils.isEmpty(serverId)) {
			GetServerIdProtocol protocol = new GetServerIdProtocol(this,
					AnzhiUserCenter.getInstance().getCPInfo());
			if (HttpURLConnection.HTTP_OK == protocol.execute2()) {
				serverId = (String) protocol.getData();
				AnzhiUserCenter.getInstance().setServerId(serverId);
				userStore.saveServerId(serverId);
			}
		}
	}

	// 拷贝地区资源文件
	final void copyRegionAssets() {
		// The path is "/data" followed by the data directory, the package name and the file name,
		// which typically gives /data/data/<package>/anChina_Province_city_zone.
		String fileSrorage = "/data"
				+ Environment.getDataDirectory().getAbsolutePath() + "/"
				+ getPackageName() + "/"
				+ "anChina_Province_city_zone";
		File file = new File(fileSrorage);
		// The asset is copied only when the file is missing, so a file that already exists is
		// never overwritten.
		if (file != null && !file.exists()) {
			InputStream is = null;
			FileOutputStream fo = null;
			try {
				is = getAssets().open("anChina_Province_city_zone");
				fo = new FileOutputStream(file);
				int ch = -1;
				byte bt[] = new byte[32];
				while ((ch = is.read(bt)) != -1) {
					fo.write(bt, 0, ch);
				}
				fo.close();
			} catch (Exception e) {
				showAssetsError();
				Logger.logError("LogoActivity", e);
			} finally {
				closeQuietly(is);
				closeQuietly(fo);
			}
		}
	}

	private void showAssetsError() {
		TestLog.logTest("查看assets目录下资源是否正确添加");
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

	// 初始化缓存地缓存db数据
	final void initCacheAndUser() {

		// Both "Sms_CachePath" and "CachePath" end up as the app's files directory, because
		// resolveCacheDir returns that same path.
		String externalPath = getFilesDir().getAbsolutePath();
		configStore.putString("Sms_CachePath", externalPath);
		String cachePath = resolveCacheDir();
		File cacheFile = new File(cachePath);
		if (!cacheFile.exists()) {
			cacheFile.mkdir();
		}
		configStore.putString("CachePath", cachePath);
		File dbFile = new File(cacheFile, "ucenter");
		Logger.error("LogoActivity", "db:ucenter Path " + cachePath);
		// The "ucenter" database is seeded from assets only on first run; an existing copy is
		// kept.
		if (dbFile != null && !dbFile.exists()) {
			InputStream is = null;
			FileOutputStream fo = null;
			try {
				is = getAssets().open("ucenter");
				fo = new FileOutputStream(dbFile);
				int ch = -1;
				byte bt[] = new byte[32];
				while ((ch = is.read(bt)) != -1) {
					fo.write(bt, 0, ch);
				}
				fo.close();
			} catch (Exception e) {
				showAssetsError();
				Logger.logError("", e);
			} finally {
				closeQuietly(is);
				closeQuietly(fo);
			}
		}
		UserInfo theUser = userStore.getCurrentUser();
		// A null current user leaves the inherited mUserInfo unchanged.
		if (theUser != null) {
			mUserInfo = theUser;
		}
		mCenter.setServerId(userStore.getServerId());
		mCenter.setTel(userStore.getTel());
		// This cached token drives both tryLastLogin's sid comparison and routeToNextScreen's
		// auto-login check.
		sessionToken = userStore.getSessionToken();
		mCenter.setSessionToken(sessionToken);
	}

	private String resolveCacheDir() {
		return getFilesDir().getAbsolutePath();
	}

	// 在这个方法进行 公告、auto登录网络请求
	private void routeToNextScreen() {

		FindPhoneNoticeProtocol noticeProtocol = new FindPhoneNoticeProtocol(this, mCpInfo, "");
		noticeProtocol.execute2();
		// Any notice data stops here: the SDK is marked enabled and auto-login is skipped, so the
		// notice is shown on the login page.
		if (noticeProtocol.getData() != null) {
			Logger.error("LogoActivity", "有紧急公告啊"
					+ noticeProtocol.getData().toString());
			DeviceUtil.sdkEnabled = true;
			sendMessage(3, noticeProtocol.getData());
			return;
		}

		// ==============以下是正常登录逻辑===============//
		boolean autoLogin = configStore.getBoolean(
				"auto_login", true);// 获取autologin状态
		boolean needValidate = configStore
				.getBoolean("CHECK_SID", true);
		// Auto-login needs the switch on, validation on and a stored session token; if any is
		// missing, or the server does not return 200, message 2 routes to the login page.
		if (autoLogin && needValidate && !TextUtils.isEmpty(sessionToken)) {
			CheckUserOnlineProtocol protocol = new CheckUserOnlineProtocol(
					this, mCpInfo);
			if (HttpURLConnection.HTTP_OK == protocol.execute2()) {// 连接服务器成功
				sendMessage(1, protocol);
			} else {// 连接服务器失败
				sendMessage(2);
			}
		} else {
			sendMessage(2);
		}
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:// 自动登陆成功
			// Even if the success handler throws, the exception is only logged and finishAll still
			// closes the screens.
			try {
				CheckUserOnlineProtocol protocol = (CheckUserOnlineProtocol) msg.obj;

				LoginSuccessHandler h = new LoginSuccessHandler(this, protocol);
				h.onLoginSuccess();
			} catch (Exception e) {
				Logger.error("LogoActivity", "验证接口 " + e);
			}
			finishAll();
			break;
		case 2:// 自动登陆失败的处理，跳转到登陆页
			// The session token is cleared before the login page opens, so a failed session is not
			// reused.
			AnzhiUserCenter.getInstance().setSessionToken("");
			Intent i = new Intent(this, LoginActivity.class);
			startActivity(i);
			finish();
			break;
		case 3:// 弹出公告提示
			Notice notice = (Notice) msg.obj;
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("notice", notice);
			startActivity(intent);
			finish();
			break;

		}
	}

	@Override
	public View createView() {
		setActionVisibility(false);
		final View ret = View.inflate(this, getLayoutId("anzhi_logo"), null);

		this.getWindowManager();
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Assigning the flags replaces them all with keep-screen-on alone, and alpha is set to
		// 0.6.
		params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.alpha = 0.6f;
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the splash cannot be dismissed while initialization runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int getBackGroundColor() {
		return Color.TRANSPARENT;
	}

}
