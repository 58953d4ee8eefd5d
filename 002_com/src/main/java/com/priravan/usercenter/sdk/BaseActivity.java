/*
 * Base for every SDK screen. onCreate inflates the anzhi_actionbar layout as the whole content
 * view, wires its title, close and back controls, and places the subclass's createView() result
 * into the "container" view. All resources are found by name at runtime through getIdentifier, so
 * the layout, id, string and style names must exist in the host app's package. A static list of
 * live instances lets finishAll close every SDK screen at once. A Handler plus the UI thread id
 * let toasts and messages be issued from worker threads.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.JsonProtocol;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.RequestAddressUtil;
import com.priravan.usercenter.sdk.util.ThreadPools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * 通用activity类，其他activity应该继承于该类。
 * <p/>
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected AnzhiUserCenter mCenter;
	protected CPInfo mCpInfo;
	protected UserInfo mUserInfo;
	protected Dialog mProgress;

	/**
	 * Recorded in onCreate and onNewIntent, both run on the UI thread; showToast compares the
	 * current thread id with it to choose between showing the toast directly and posting it.
	 */
	private int mainThreadId;// 主线程id可在onNewIntent中修改

	protected ExecutorService cachedThreadPool = ThreadPools.getCachedPool(); // 线程池
	protected ExecutorService singleThreadExecutor = ThreadPools.getSinglePool(); // 线程池
	private RelativeLayout actionBar;
	protected TextView mTxtViewTitle;
	private ImageView closeButton;
	private LinearLayout backButton;

	JsonProtocol protocol;

	public void setActionVisibility(boolean isVisible) {
		// actionBar is only assigned in onCreate, so calling this earlier throws.
		actionBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These are snapshots taken at creation: mCpInfo is null if setCPInfo was never called,
		// and a later clearLoginInfo gives the center a new UserInfo while mUserInfo keeps the old
		// one.
		mCenter = AnzhiUserCenter.getInstance();
		mUserInfo = mCenter.getUserInfo();
		mCpInfo = mCenter.getCPInfo();
		// Paired with the removal in onDestroy; while registered, the static list keeps a strong
		// reference to this activity.
		activityStack.add(this);
		// Must come before setContentView below, since Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(AnzhiUserCenter.getInstance()
				.getActivityOrientation());

		// init commom views
		mainThreadId = android.os.Process.myTid();
		View actionbar = getMyActionBar();
		actionbar.setBackgroundColor(getBackGroundColor());
		setContentView(actionbar);
		// These names must match view ids in the anzhi_actionbar layout of the host package.
		actionBar = (RelativeLayout) findViewByName(actionbar, "actionbar");
		mTxtViewTitle = (TextView) findViewByName(actionbar, "txt_title");
		closeButton = (ImageView) findViewByName(actionbar, "ib_pay_close");
		String title = getActionTitle();
		if (!TextUtils.isEmpty(title)) {
			mTxtViewTitle.setText(title);
		}
		closeButton.setOnClickListener(new FinishAllClickListener(this));

		backButton = (LinearLayout) findViewByName(actionbar, "btn_back");
		backButton.setOnClickListener(new NaviBackClickListener(this));

		RelativeLayout container = (RelativeLayout) findViewByName(actionbar,
				"container");
		// createView may return null; the container then stays empty, and a subclass can fill it
		// later through setMainView.
		View contentView = createView();
		if (contentView != null) {
			setMainView(container, contentView);
		}
	}

	public void setMainView(RelativeLayout container, View contentView) {
		container.addView(contentView, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onClick(View v) {
	}

	protected void changeTitle(String title) {
		mTxtViewTitle.setText(title);
	}

	protected String getActivityTag() {
		return null;
	}

	/** Shorter side of the screen, the same in portrait and landscape. */
	public int getPortScreenWidth() {
		// The smaller of width and height, so a 1080x1920 display gives 1080 in both orientations.
		return Math.min(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
	}

	public void closeInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	public static void startBindWindow(Context context, int fromTag) {
		// Nothing opens when checkisLoginStartBind returns false.
		if (!RequestAddressUtil.checkisLoginStartBind(context)) return;
		Intent intent = new Intent(context, AccountSafeWindowActivity.class);
		intent.putExtra("fromTag", fromTag);
		context.startActivity(intent);
	}

	/** 服务端返回会话失效（未登录）时需重新登录 */
	public boolean getresLogin(int code) {
		// Only 201 means the session is gone; every other code returns false.
		return code == 201;
	}

	/** 会话失效：提示并回到登录页 */
	public void login(String toast) {
		showToast(toast, Toast.LENGTH_SHORT);
		// Only the in-memory login data is cleared; the stored token and AnzhiUserCenter.islogin
		// are not touched. The relogin extra 1 marks this entry to NewLoginActivity.
		mCenter.clearLoginInfo();
		Intent intent = new Intent(this, NewLoginActivity.class);
		intent.putExtra("relogin", 1);
		startActivity(intent);
	}

	protected void backCall(Boolean isoption, String ope) {
		// 当点击actionbar左键的时候调用
		if (isoption) {
			if (AnzhiUserCenter.getInstance().getKeybackCall() != null) {
				AnzhiUserCenter.getInstance().getKeybackCall()
						.KeybackCall(ope);
			}
		}
	}

	public void usebackCall() {
		backCall(false, "st");
	}

	public View getMyActionBar() {
		int layoutId = getLayoutId("anzhi_actionbar");
		return View.inflate(this,layoutId,null);
	}

	public void onNaviBack() {
		usebackCall();
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the system's default back handling does not
		// also run after onNaviBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onNaviBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public abstract View createView();

	public abstract String getActionTitle();

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		mainThreadId = android.os.Process.myTid();
	}

	public void post(Runnable r) {
		handler.post(r);
	}

	public void postDelayed(Runnable r, long delayMillis) {
		handler.postDelayed(r, delayMillis);
	}

	/**
	 * post, postDelayed and every sendMessage overload go through this handler.
	 */
	Handler handler = new BaseActivityHandler(this);

	public void showToast(int resId, int duration) {
		// Toasts must be shown on the UI thread; from any other thread the toast is posted through
		// the handler.
		if (android.os.Process.myTid() == mainThreadId) {
			Toast.makeText(this, resId, duration).show();
		} else {
			post(new ShowToastResRunnable(this, resId, duration));
		}
	}

	public void showToast(String text, int duration) {
		if (android.os.Process.myTid() == mainThreadId) {
			Toast.makeText(this, text, duration).show();
		} else {
			post(new ShowToastTextRunnable(this, text, duration));
		}
	}

	private void showProgressDialog(int style) {
		try {
			// Each call builds a new Dialog and overwrites mProgress, so dismissProgress should
			// run before another dialog is shown, or the earlier one can no longer be dismissed
			// here.
			mProgress = new Dialog(this, style);
			View view = View.inflate(this,
					getLayoutId("anzhi_progress_loading"), null);
			mProgress.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			mProgress.show();
		} catch (Exception e) {
			Logger.logError("BaseActivity",e);
		}
	}

	public void showProgressDialogFullScreen() {
		showProgressDialog(getThemeId("Transparent"));

	}

	public void showProgressDialogNoFullScreen() {
		showProgressDialog(getThemeId("Transparent_no_fullscreen"));
	}

	public void dismissProgress() {
		try {
			// Errors from dismissing, for example after the window is gone, are logged rather than
			// thrown.
			if (mProgress != null && mProgress.isShowing())
				mProgress.dismiss();
		} catch (Exception e) {
			Logger.logError("BaseActivity",e);
		}
	}

	public void sendMessage(int whatss, Object objss) {
		handler.obtainMessage(whatss, objss).sendToTarget();
	}

	public void sendMessage(int whatss) {
		handler.sendEmptyMessage(whatss);
	}

	public void sendMessage(int whatss, int ss, int ssss) {
		handler.obtainMessage(whatss, ss, ssss).sendToTarget();
	}

	private static List activityStack = new ArrayList();

	public static void finishAll() {
		// Finishes every registered activity in order, then empties the list itself, since
		// finish() does not call onDestroy right away.
		for (int i = 0; i < activityStack.size(); i++) {
			Activity acts = (Activity) activityStack.get(i);
			if (acts != null) {
				acts.finish();
			}
		}
		activityStack.clear();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityStack.remove(this);
	}

	protected int getStringId(String name) {
		return getResourceId("string", name);
	}

	protected String getString(String name) {
		return getResources().getString(getStringId(name));
	}

	public String getString(String name, Object... formatArgs) {
		return getResources().getString(getStringId(name), formatArgs);
	}

	protected int getDimenId(String name) {
		return getResourceId("dimen", name);
	}

	protected int getColorId(String name) {
		return getResourceId("color", name);
	}

	public int getDrawableId(String name) {
		return getResourceId("drawable", name);
	}

	protected int getThemeId(String name) {
		return getResourceId("style", name);
	}

	public int getLayoutId(String name) {
		return getResourceId("layout", name);
	}

	public int getStyle(String name) {
		return getResourceId("style", name);
	}

	public <T extends View> T findViewByName(View view, String name) {
		int rid = getResourceId("id", name);
		return view.findViewById(rid);
	}

	protected int getResourceId(String type, String name) {
		// getIdentifier returns 0 when the name is missing, and lookups such as getString then
		// fail with Resources.NotFoundException.
		return getResources().getIdentifier(name, type, getPackageName());
	}

	public abstract void onHandlerMessage(Message msg);

	public int getBackGroundColor() {
		return Color.WHITE;
	}

	/**
	 * 开启后台任务
	 */
	@SuppressLint("NewApi")
	public void doAsync(BaseActivity activity) {
		new BaseProgressTask(this, activity).execute();
	}

	/**
	 * 后台任务结束后的回调
	 */
	protected void onPostExecute(int errorCode, String reason, Object response) {

	}


	protected JsonProtocol getProtocol() {

		return protocol;

	}

	protected void setProtocol(JsonProtocol protocol) {

		this.protocol = protocol;
	}

	protected void changeButtonStatus(Button button, CharSequence s,
			int minLength) {
		// For example, with minLength 6, "abc" disables the button and "abcdef" enables it.
		int inputLength = s.length();

		if (inputLength >= minLength) {
			button.setEnabled(true);
			Logger.debug("BaseActivity","按钮可用");
		} else {
			button.setEnabled(false);
		}
	}

	protected void changeButtonStatusByInput(int minLength, CharSequence s) {

	}

	/**
	 * Built during construction with this activity, so subclasses can attach it to their inputs in
	 * createView.
	 */
	protected TextWatcher mWatcher = new InputButtonWatcher(this);

}
