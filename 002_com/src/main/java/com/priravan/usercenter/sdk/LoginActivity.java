/*
 * Runs the account login screen. createView builds the form, wires its buttons to onClick, and
 * runs an AccountLoadTask on the pool. That task's message 100 later fills the saved-account
 * drop-down and may prefill the fields. Pressing login validates the input, shows a non-cancelable
 * progress dialog and runs a LoginTask off the UI thread. Results return through onHandlerMessage:
 * codes 1 and 34 go to LoginSuccessHandler, while 110 and 3 make the login button clickable again.
 * A one-shot default account in the "config" store takes priority over saved history, and closing
 * a launch notice queues a RefreshLoginTask.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.priravan.usercenter.sdk.database.PreferenceStore;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.Notice;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.CheckUserOnlineProtocol;
import com.priravan.usercenter.sdk.protocol.JsonProtocol;
import com.priravan.usercenter.sdk.util.Logger;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener, OnCloseClickListener {

	@SuppressLint("NewApi")
	@Override
	public String getActionTitle() {
		return getString("title_login");
	}

	public EditText accountEdit;
	public EditText passwordEdit;
	private Button loginButton;
	private CheckBox autoLoginBox;
	private Button registerButton;
	private TextView registerText;
	private Button officialButton;
	private ImageButton qqButton;
	private ImageButton weiboButton;
	boolean loggingIn;
	Dialog loginDialog;
	private Button cancelLoginButton;
	List accounts;
	public LoginAccountAdapter accountAdapter;
	private ListView optionsList;
	ImageView selectUserView;
	private FormValidator validator;
	private PreferenceStore configStore;
	PreferenceStore loginStore;
	private View optionsView;
	PopupWindow optionsPopup;
	ImageView deleteAccountView;
	ImageView deletePasswordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both stores are assigned before super.onCreate, because createView reads loginStore for
		// the auto-login checkbox and must not find it null.
		loginStore = PreferenceStore.getInstance(this);
		configStore = new PreferenceStore(this, "config", Context.MODE_PRIVATE);
		super.onCreate(savedInstanceState);
		// 公告登录提示
		Intent intent = getIntent();
		// LogoActivity puts this extra when its urgent-notice check returns data (its message 3);
		// a plain launch has none.
		Notice notice = intent.getParcelableExtra("notice");
		if (notice != null) {
			// 以下方法可以让公告提示界面关闭后 自动刷新登录提示
			NoticeAndLoginHintShow.getInstance().setCloselistener(this);
			NoticeAndLoginHintShow.getInstance()
					.showNoticeDialog(this, notice);
		}
	}

	// 如果携带了默认账号则预填界面
	private boolean fillDefaultAccount() {

		// The return value is inverted: false means a default account was filled in, and true
		// means none was found, so the caller should prefill from history instead.
		String headAccount = configStore.getString(
				"defaultAccount", null);
		Logger.error("LoginActivity", headAccount + " accout ");
		String headAccountPwd = configStore.getString(
				"defaultPassword", null);

		if (!TextUtils.isEmpty(headAccount)) {
			accountEdit.setText(headAccount);
			if (!TextUtils.isEmpty(headAccountPwd)) {
				passwordEdit.setText(headAccountPwd);
			}
			// clear() wipes the whole "config" store, so the default account and password are used
			// for one launch only.
			configStore.clear();// 清楚标记位
			return false;
		} else
			return true;
	}

	@Override
	protected void onDestroy() {
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
		super.onDestroy();
	}

	@SuppressLint("NewApi")
	private PopupWindow createOptionsPopup() {
		// The popup is as wide as the account field and focusable, and a background drawable is
		// set so that touches outside it can dismiss it.
		PopupWindow popup = new PopupWindow(optionsView,
				accountEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		return popup;
	}

	@Override
	public View createView() {
		validator = new FormValidator(this);
		// 填充View
		View view = View.inflate(this, getLayoutId("anzhi_login"), null);

		accountEdit = (EditText) findViewByName(view, "edit_user");
		accountEdit.addTextChangedListener(mWatcher);
		deleteAccountView = (ImageView) findViewByName(view, "iv_account_delete");
		deleteAccountView.setOnClickListener(this);

		deletePasswordView = (ImageView) findViewByName(view, "iv_pwd_delete");
		deletePasswordView.setOnClickListener(this);

		passwordEdit = (EditText) findViewByName(view, "edit_pwd");
		passwordEdit.addTextChangedListener(mWatcher);
		loginButton = (Button) findViewByName(view, "btn_login");
		loginButton.setOnClickListener(this);
		autoLoginBox = (CheckBox) findViewByName(view,
				"cb_auto_login");
		// When "auto_login" has never been written, the checkbox starts checked.
		autoLoginBox.setChecked(loginStore.getBoolean("auto_login", true));
		autoLoginBox.setOnCheckedChangeListener(this);
		registerButton = (Button) findViewByName(view, "btn_register");
		registerButton.setOnClickListener(this);
		registerText = (TextView) findViewByName(view, "reg_textview");
		registerText.setOnClickListener(this);
		officialButton = (Button) findViewByName(view, "official");
		officialButton.setOnClickListener(this);

		// 是否开启官方接口
		if (mCpInfo != null && !mCpInfo.isOpenOfficialLogin()) {
			officialButton.setVisibility(View.GONE);
		}

		qqButton = (ImageButton) findViewByName(view, "btn_qq");
		qqButton.setOnClickListener(this);
		weiboButton = (ImageButton) findViewByName(view, "btn_weibo");
		weiboButton.setOnClickListener(this);

		selectUserView = (ImageView) findViewByName(view, "btn_select_user");
		selectUserView.setOnClickListener(this);

		optionsView = View.inflate(this, getLayoutId("anzhi_options"), null);
		optionsList = (ListView) findViewByName(optionsView, "list");
		optionsList
				.setOnItemClickListener(new AccountItemClickListener(this));

		// 异步加载数据库
		cachedThreadPool.execute(new AccountLoadTask(this));
		return view;
	}

	@SuppressLint("NewApi")
	public void onClick(View v) {
		if (v.getId() == loginButton.getId()) {
			String account = accountEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Both fields are trimmed, and a login starts only when the validator accepts the
			// pair.
			if (validator.checkUserNameAndLoosePassword(account, password)) {
				startLogin(account, password);
			}
		} else if (v.getId() == registerButton.getId()) {
			Intent i = new Intent(this, RegisterActivity.class);
			startActivity(i);

		} else if (v.getId() == registerText.getId()) {
			Intent i = new Intent(this, FindPwdActivity.class);
			// The reset callback is registered before the activity starts; request code 5 is what
			// onActivityResult matches.
			AnzhiUserCenter.getInstance().setResetPwdCallback(new ClearInputCallback(this));
			startActivityForResult(i, 5);

		} else if (v.getId() == officialButton.getId()) {// 官方接口

			Intent intent = null;
			// The host may register its own official-login activity; without one, the built-in
			// screen is used.
			if (AnzhiUserCenter.getInstance().getOfficialLoginActivity() == null) {
				intent = new Intent(this, UcenterOfficialLoginActivity.class);
			} else {
				intent = new Intent(this, AnzhiUserCenter.getInstance()
						.getOfficialLoginActivity());
			}
			this.startActivity(intent);

		} else if (v.getId() == qqButton.getId()) {
			Intent i = new Intent(this, OpenLoginforQQActivity.class);
			startActivity(i);
		} else if (v.getId() == weiboButton.getId()) {
			Intent i = new Intent(this, OpenLoginforWeiboActivity.class);
			startActivity(i);
		} else if (v.getId() == selectUserView.getId()) {
			// A new popup is built on every tap and kept in the field, so that
			// onConfigurationChanged can dismiss the one showing.
			optionsPopup = createOptionsPopup();
			optionsPopup.showAsDropDown(accountEdit, 0, 0);
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager.isActive()) {
				manager.hideSoftInputFromWindow(accountEdit.getWindowToken(), 0);
			}
		} else if (deleteAccountView == v) {
			accountEdit.getText().clear();
			deleteAccountView.setVisibility(View.INVISIBLE);
		} else if (deletePasswordView == v) {
			passwordEdit.getText().clear();
			deletePasswordView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void usebackCall(){
		backCall(true, "Login");
	}

	@Override
	public void onNaviBack() {
		// Closes all SDK screens first, then reports the back action through backCall with the
		// "Login" tag.
		finishAll();
		usebackCall();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (optionsPopup != null) {
			optionsPopup.dismiss();
		}
		super.onConfigurationChanged(newConfig);
	}

	// 登录按钮被执行
	private void startLogin(String user, String pwd) {
		loggingIn = true;
		// The button stays unclickable until message 110 or 3 arrives, which blocks a second
		// concurrent LoginTask.
		loginButton.setClickable(false);
		loginDialog = createLoginDialog(user);
		loginDialog.show();
		cachedThreadPool.execute(new LoginTask(this, user, pwd));
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		// Message 100 carries the account list from AccountLoadTask; this case decides between
		// prefill, showing delete icons, and redirecting to registration.
		case 100:
			List accounts = (ArrayList) msg.obj;
			boolean b = fillDefaultAccount();
			Logger.error("HISTORY_ACCOUNT", "size:" + accounts.size());
			// 有账号就处理预先填充界面
			if (accounts != null && accounts.size() > 0) {
				selectUserView.setVisibility(View.VISIBLE);
				accountAdapter = new LoginAccountAdapter(this, accounts);
				optionsList.setAdapter(accountAdapter);
				// 是否需要预填充
				if (b) {
					UserInfo ui = (UserInfo) accounts.get(0);
					accountEdit.setText(ui.getLoginName());
					// 设置默认的密码
					String userToken = ui.getUserToken();
					Logger.error("LoginActivity", "userToken--"
							+ (userToken == null ? 0 : userToken.length()));
					if (!TextUtils.isEmpty(userToken)) {
						String pwd = pickRandomPassword(userToken);
						passwordEdit.setText(pwd);
					}
				}
				boolean hasPwd = !TextUtils.isEmpty(passwordEdit.getText().toString());
				deleteAccountView.setVisibility(View.VISIBLE);
				if (hasPwd) {
					deletePasswordView.setVisibility(View.VISIBLE);
				}

			} else {
				// With no history, a filled default account only needs its delete icons shown;
				// with neither, the user is sent straight to registration.
				if (!b) {
					boolean hasPwd = !TextUtils.isEmpty(passwordEdit.getText()
							.toString());
					deleteAccountView.setVisibility(View.VISIBLE);
					if (hasPwd) {
						deletePasswordView.setVisibility(View.VISIBLE);
					}
				} else {
					Intent intent = new Intent(this, RegisterActivity.class);
					startActivity(intent);
				}
			}
			break;

		case 1:
		// Codes 1 and 34 both carry a JsonProtocol result and are handled the same way.
		case 34:
			JsonProtocol jp = (JsonProtocol) msg.obj;
			new LoginSuccessHandler(this, jp).onLoginSuccess();
			break;

		case 110:
			loginButton.setClickable(true);
			break;

		case 3:
			// cancelLoginButton is assigned only in createLoginDialog, so this case assumes a
			// login dialog was created first.
			cancelLoginButton.setVisibility(View.GONE);
			loginButton.setClickable(true);
			break;
		}
	}

	// 使用randam伪装密码显示在密码框中
	final String pickRandomPassword(String userToken) {
		int len = userToken.length();
		Random r = new Random();
		// nextInt needs a positive bound, so the token must be at least 8 characters. Example: a
		// 32-character token gives cutLen 25 and a start of 0 to 24, so the substring ends at or
		// before index 32. A token shorter than 8 makes nextInt throw.
		int cutLen = len - 7;// 保证截取8位时不越界
		int start = r.nextInt(cutLen);
		String fakePassword = userToken.substring(start, start + 8);
		Logger.error("LoginActivity", "usertoken---" + userToken.length());
		Logger.error("LoginActivity", "pwd---" + fakePassword.length());
		return fakePassword;
	}

	private Dialog createLoginDialog(String username) {
		View dialogView = View.inflate(this, getLayoutId("anzhi_login_dialog"), null);
		cancelLoginButton = (Button) findViewByName(dialogView, "bt_cancal_login");
		TextView tv = (TextView) findViewByName(dialogView, "tv_login_name");
		// The dialog text is the "anzhi_account_tv" string, formatted with the account name.
		tv.setText(getString("anzhi_account_tv", username));
		Dialog dialog = new Dialog(this, getResourceId("style", "CustomDialog"));
		dialog.setContentView(dialogView);
		// Back presses cannot dismiss the dialog; only the cancel button's DialogTouchListener
		// closes it.
		dialog.setCancelable(false);
		cancelLoginButton.setOnTouchListener(new DialogTouchListener(this,
				dialog));
		return dialog;
	}

	// 自动登录开关
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The checkbox state is saved to loginStore's "auto_login" key, which createView reads
		// back on the next launch.
		if (isChecked) {
			loginStore.putBoolean("auto_login", true);

		} else {
			loginStore.putBoolean("auto_login", false);

		}
	}

	final void showNetErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The positive button hands off to SettingsClickListener, and the null listener on the
		// negative button just dismisses the dialog.
		Dialog dialog = builder.setTitle(getStringId("anzhi_net_wrong"))
				.setPositiveButton(getStringId("anzhi_net_setup"),
						new SettingsClickListener(this))
				.setNegativeButton(getStringId("anzhi_net_setup_cancel"), null)
				.create();
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.error("LoginActivity", "requestCode" + requestCode);
		Logger.error("LoginActivity", "resultCode" + resultCode);

		// Only a successful password reset (request 5) is handled. The returned account is filled
		// in and the old password cleared, because it no longer matches.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			String account = data.getStringExtra("account");
			Logger.error("LoginActivity", "account:" + account);
			accountEdit.setText(account);
			passwordEdit.getText().clear();
			deletePasswordView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void changeButtonStatusByInput(int vid, CharSequence s) {
		// Each delete icon is shown while its field has text; the password icon is also disabled
		// when its field is empty.
		if (accountEdit.getId() == vid) {
			if (s.length() > 0)
				deleteAccountView.setVisibility(View.VISIBLE);
			else
				deleteAccountView.setVisibility(View.INVISIBLE);
		} else if (passwordEdit.getId() == vid) {
			if (s.length() > 0) {
				deletePasswordView.setVisibility(View.VISIBLE);
				deletePasswordView.setEnabled(true);
			} else {
				deletePasswordView.setVisibility(View.INVISIBLE);
				deletePasswordView.setEnabled(false);
			}
		}
	}

	@Override
	public void onCloseClick() {
		// Runs after the notice dialog closes, refreshing the login prompt off the UI thread.
		cachedThreadPool.execute(new RefreshLoginTask(this));
	}

	// 自动登录
	final void tryAutoLogin() {
		// Reads the "anzhi_sdkcfg" preferences directly. Both flags default to true.
		SharedPreferences pre = getSharedPreferences("anzhi_sdkcfg", Context.MODE_PRIVATE);
		boolean autoLogin = pre.getBoolean("auto_login", true);// 获取autologin状态
		boolean needValidate = pre.getBoolean("CHECK_SID", true);
		// Both flags must be true to try; the server call blocks, so this method belongs on a
		// worker thread.
		if (autoLogin && needValidate) {
			CPInfo cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
			CheckUserOnlineProtocol protocol = new CheckUserOnlineProtocol(
					this, cpInfo);
			// Only an HTTP 200 posts message 1, which goes to LoginSuccessHandler; any other
			// status leaves the screen as it is.
			if (HttpURLConnection.HTTP_OK == protocol.execute2()) {// 连接服务器成功
				sendMessage(1, protocol);
			}
		}
	}

}
