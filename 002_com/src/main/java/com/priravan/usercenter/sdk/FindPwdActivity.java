/*
 * Password-recovery screen with two pager tabs. Tab 0 walks through an account check, then code
 * entry or phone entry, and tab 1 lists local accounts so one can be picked for login. Each step
 * sets a protocol and calls doAsync, and onPostExecute dispatches on the protocol's type to a
 * handler. That handler switches the visible step view and pushes the step to return to on
 * stepStack. authCodeInfo and loginName carry data between steps, while FormValidator sends code
 * requests and starts countdowns that come back through startCountDown and the handler.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.protocol.CheckAccountBindProtocol;
import com.priravan.usercenter.sdk.protocol.CheckTelBindProtocol;
import com.priravan.usercenter.sdk.protocol.CompareAuthCodeProtocol;
import com.priravan.usercenter.sdk.protocol.FindLocalAccountsProtocol;
import com.priravan.usercenter.sdk.protocol.JsonProtocol;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONObject;

/**
 * 密码找回页面。
 * 
 */
public class FindPwdActivity extends BaseActivity implements OnClickListener,
		OnFocusChangeListener, OnItemClickListener, CountDownListener {

	/**
	 * 通过账号找回密码页面
	 */
	private View stepOneView;
	/**
	 * 账号已绑定，填写验证码界面
	 */
	private View stepTwoBindView;

	/**
	 * 账号未绑定，填写手机号界面
	 */
	private View stepTwoNotBindView;
	/**
	 * 找回密码各步骤界面的容器
	 */
	private RelativeLayout container;
	/**
	 * 找回账号的页面
	 */
	private View findAccountView;
	/**
	 * 当前标签页
	 */
	private int tabIndex = 0;

	private ViewPager viewPager;
	private TextView normalTab, telTab;
	private View leftDivider, rightDivider;

	/**
	 * 注册，tabhost的布局
	 */
	private View registerView;
	private CPInfo cpInfo;
	private FormValidator controller;
	private TextView noAccountText;

	private Button nextButton, getCodeButton, nextStepButton, nextStep2Button;

	private TextView validateScDescText, validateFailDescText;

	EditText accountEdit;
	private EditText validateEdit, telEdit;

	/**
	 * Shared by the account check, the phone check and every code request. It collects the login
	 * name, type and phone before requestVoiceAuthCode is called.
	 */
	private AuthCodeInfo authCodeInfo = new AuthCodeInfo();
	/**
	 * 本地账号列表
	 */
	private List accountList = new ArrayList();
	private ListView accountListView;
	private AccountHistoryAdapter accountAdapter;
	/**
	 * 界面流程
	 */
	private Stack stepStack = new Stack();
	/**
	 * 步骤界面的集合
	 */
	private List stepViews = new ArrayList();
	/**
	 * loginName is set by the first next button and reused by every later step, so the phone and
	 * code steps rely on step one having run.
	 */
	private String loginName, telNumber;

	@Override
	public String getActionTitle() {
		return getString("title_findpwd");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loading the local account list is the first request. Its result reaches
		// handleAccountListResult and fills the account tab.
		setProtocol(new FindLocalAccountsProtocol(this, AnzhiUserCenter
				.getInstance().getCPInfo(), UserDatabase.getInstance(this)
				.getServerId()));
		doAsync(this);
	}

	@Override
	public View createView() {
		controller = new FormValidator(this);
		controller.addCountDownListener(this);
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		registerView = View.inflate(this, getLayoutId("anzhi_register"), null);
		viewPager = (ViewPager) findViewByName(registerView, "viewPager");
		leftDivider = findViewByName(registerView, "divider_left");
		rightDivider = findViewByName(registerView, "divider_right");
		normalTab = (TextView) findViewByName(registerView, "normal_reg");
		normalTab.setText(getString("anzhi_findPwd"));
		telTab = (TextView) findViewByName(registerView, "tel_reg");
		telTab.setText(getStringId("anzhi_findAccount"));

		// Both pages are inflated before the container is built, because the container adds the
		// step views directly.
		initFindAccountView();
		initFindPwdView();

		container = new RelativeLayout(this);
		container.addView(stepOneView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.addView(stepTwoBindView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.addView(stepTwoNotBindView, new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		stepViews.add(stepOneView);
		stepViews.add(stepTwoBindView);
		stepViews.add(stepTwoNotBindView);

		// Page 0 is the step container and page 1 the account list; tabIndex indexes into this
		// list.
		pages = new ArrayList();
		pages.add(container);
		pages.add(findAccountView);
		MyPagerAdapter mAdapte = new MyPagerAdapter(pages);
		viewPager.setAdapter(mAdapte);
		viewPager.setCurrentItem(tabIndex);
		viewPager.setOnPageChangeListener(new FindPwdUIPageChangeListener(this));
		// Starts with only step one visible.
		showProgressDialog(0);
		switchTabHost();
		bindClickListeners();

		return registerView;
	}

	public void initFindPwdView() {
		// 第一步
		stepOneView = View.inflate(this, getLayoutId("anzhi_reset_pwd_step_one"), null);
		accountEdit = (EditText) findViewByName(stepOneView, "et_accout");
		nextButton = (Button) findViewByName(stepOneView, "bt_next_stop");
		// 第二步
		stepTwoBindView = View.inflate(this, getLayoutId("anzhi_reset_pwd_step_two_bind"), null);

		validateScDescText = (TextView) findViewByName(stepTwoBindView,
				"tv_validate_sc_desc");
		validateEdit = (EditText) findViewByName(stepTwoBindView, "et_validate");

		getCodeButton = (Button) findViewByName(stepTwoBindView, "bt_getCode");

		nextStepButton = (Button) findViewByName(stepTwoBindView, "bt_nextStep");

		// 第二步 no bind
		stepTwoNotBindView = View.inflate(this,
				getLayoutId("anzhi_reset_pwd_step_two_not_bind"), null);

		telEdit = (EditText) findViewByName(stepTwoNotBindView, "et_telNumber");

		nextStep2Button = (Button) findViewByName(stepTwoNotBindView, "bt_nextStep2");

		validateFailDescText = (TextView) findViewByName(stepTwoNotBindView,
				"tv_validate_fail_desc");

	}

	public void initFindAccountView() {
		findAccountView = View.inflate(this,
				getLayoutId("anzhi_account_history_for_find_account"), null);
		noAccountText = (TextView) findViewByName(findAccountView, "tv_no_account");
		accountListView = (ListView) findViewByName(findAccountView, "lv_accounts");

		// The adapter is given accountList itself, so adding to that list and notifying the
		// adapter updates the view in place.
		accountAdapter = new AccountHistoryAdapter(this, this,
				getAccountList());
		accountListView.setAdapter(accountAdapter);
	}

	@Override
	protected void onDestroy() {
		// controller is normally created in createView; this guard keeps the listener removal from
		// hitting null if that never ran.
		if (controller == null) {
			controller = new FormValidator(this);
		}
		// 移除UI监听
		controller.removeCountDownListener(this);
		super.onDestroy();
	}

	@Override
	protected void changeButtonStatusByInput(int id, CharSequence s) {
		// Each field drives only the button of its own step.
		if (validateEdit.getId() == id) {
			changeButtonStatus(nextStepButton, s, 1);
		} else if (telEdit.getId() == id) {
			changeButtonStatus(nextStep2Button, s, 1);
		} else if (accountEdit.getId() == id) {
			changeButtonStatus(nextButton, s, 1);
		}
	}

	/**
	 * 标签切换样式
	 */
	public void switchTabHost() {
		// The active tab's text and divider get one colour and the inactive ones get others. Both
		// branches set all four views, so no colour from the previous tab remains.
		if (tabIndex == 0) {
			normalTab.setTextColor(Color.rgb(0xee, 0x8a, 0x05));
			telTab.setTextColor(Color.rgb(0x73, 0x73, 0x73));
			leftDivider.setBackgroundColor(Color.rgb(0xee, 0x8a, 0x05));
			rightDivider.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
		} else {
			normalTab.setTextColor(Color.rgb(0x73, 0x73, 0x73));
			telTab.setTextColor(Color.rgb(0xee, 0x8a, 0x05));
			rightDivider.setBackgroundColor(Color.rgb(0xee, 0x8a, 0x05));
			leftDivider.setBackgroundColor(Color.rgb(0xe5, 0xe5, 0xe5));
		}
	}

	private void bindClickListeners() {
		normalTab.setOnClickListener(this);
		telTab.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextStepButton.setOnClickListener(this);
		nextStep2Button.setOnClickListener(this);
		accountListView.setOnItemClickListener(this);

		accountEdit.addTextChangedListener(mWatcher);
		telEdit.addTextChangedListener(mWatcher);
		validateEdit.addTextChangedListener(mWatcher);

	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 20:
			Integer time = (Integer) msg.obj;
			// Countdown tick for what 20. At 0 the button is restored; otherwise it is disabled
			// and shows the seconds left, and a runnable holding time minus one is posted a second
			// later. Starting from 3, it shows 3, 2 and 1, then restores the button about three
			// seconds on.
			if (time == 0) {
				getCodeButton.setText(getString("get_authcode_txt"));
				getCodeButton.setEnabled(true);
				getCodeButton.setFocusable(true);
			} else {
				getCodeButton.setEnabled(false);
				getCodeButton.setFocusable(false);
				getCodeButton.setText(getString(
						"get_authcode_waiting_txt", time));
				// 递减
				time = time - 1;
				// 继续循环发送
				postDelayed(new CountDownRunnable(this, time), 1000);
			}
			break;

		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// A tab click acts only when it switches away from the current tab. It keeps tabIndex, the
		// styling and the pager page in step.
		if (v.getId() == normalTab.getId() && tabIndex == 1) {
			tabIndex = 0;
			switchTabHost();
			viewPager.setCurrentItem(tabIndex);
		} else if (v.getId() == telTab.getId() && tabIndex == 0) {
			tabIndex = 1;
			switchTabHost();
			viewPager.setCurrentItem(tabIndex);
			Logger.error("FindPwdActivity", "---找账号");
		} else if (v.getId() == getCodeButton.getId()) {
			// Requests a new code with whatever the last check stored in authCodeInfo.
			controller.requestVoiceAuthCode(cpInfo, authCodeInfo);
		} else if (v == nextButton) {
			// Stores the trimmed account as loginName and checks its binding. Input is not
			// validated here; the button is gated by changeButtonStatusByInput.
			loginName = accountEdit.getText().toString().trim();
			setProtocol(new CheckAccountBindProtocol(this, cpInfo, loginName));
			doAsync(this);
		} else if (v.getId() == nextStepButton.getId()) {
			String validCode = validateEdit.getText().toString();
			// Only a code that passes the local check is sent for comparison, together with the
			// code stored in authCodeInfo. Otherwise the field is cleared and refocused.
			if (controller.checkAuthCode(validCode)) {
				Logger.error(
						"",
						"-----------");
				setProtocol(new CompareAuthCodeProtocol(this, cpInfo,
						authCodeInfo.getValidCode(), validCode));
				doAsync(this);

			} else {
				validateEdit.setText(null);
				validateEdit.requestFocus();
			}
		} else if (v == nextStep2Button) {
			telNumber = telEdit.getText().toString().trim();
			// The phone check also sends loginName from step one. A badly formatted number sends
			// nothing.
			if (controller.checkTelFormat(telNumber)) {
				setProtocol(new CheckTelBindProtocol(this, cpInfo, loginName,
						telNumber));
				doAsync(this);
			}
		}
	}

	private int pendingPage = 1;
	private int tabLimit = 1;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	int pendingTab = 0;

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	@Override
	public void startCountDown(int what, int time) {
		// Turns a countdown start from FormValidator into a handler message, which
		// onHandlerMessage then ticks down.
		sendMessage(what, time);
	}

	@Override
	public void onBackPressed() {
		Logger.error("FindPwdActivity", "back");
		// Hardware back follows the same step-stack rules as the toolbar.
		onNaviBack();
	}

	/**
	 * 显示步骤界面
	 * 
	 * @param index
	 */
	private void showProgressDialog(int index) {
		// Every step view except the one at index is hidden, so for 0 to 2 exactly one shows; any
		// other index hides all three.
		for (int i = 0; i < stepViews.size(); i++) {
			if (i == index) {
				((View) stepViews.get(i)).setVisibility(View.VISIBLE);
			} else {
				((View) stepViews.get(i)).setVisibility(View.GONE);
			}
		}
	}

	int pageLimit = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped row's tv_account text goes back to the caller as the account extra. The
		// launching intent is reused with its class changed.
		final TextView accountText = (TextView) findViewByName(view, "tv_account");
		String account = accountText.getText().toString();
		Intent intent = getIntent();
		intent.setClass(this, LoginActivity.class);
		intent.putExtra("account", account);
		setResult(RESULT_OK, intent);
		finish();
	}

	private ArrayList pages;

	private List getAccountList() {
		return accountList;
	}

	@Override
	public void onNaviBack() {
		// stepStack holds the step to return to and is pushed whenever a later step is shown.
		// Example: from step one, a 212 shows step 2 and pushes 0; an accepted phone then shows
		// step 1 and pushes 2. Back then shows step 2, back again shows step 0, and a third back
		// falls to the parent. On tab 1 the stack is ignored.
		if (stepStack.size() > 0 && tabIndex == 0) {
			Logger.error("FindPwdActivity", "onNaviback");
			int index = (Integer) stepStack.pop();
			Logger.error("FindPwdActivity",
					"index---->>>" + index);
			// Pending what-0 messages are dropped before the earlier step is shown.
			handler.removeMessages(0);
			showProgressDialog(index);
		} else {
			super.onNaviBack();
		}
	}

	private void handleCheckAccountResult(int postState, String msg,
			JSONObject obj) {
		switch (postState) {
		case -1:
			showToast(getString("anzhi_net_timeout"), Toast.LENGTH_SHORT);
			break;
		case 200:
			String type = obj.optString("type");
			Logger.error("FindPwdActivity", "type:" + type);
			authCodeInfo.setLoginName(loginName);
			authCodeInfo.setType(type);
			String telNo = null, email = null;
			// Types 1, 3, 4 and 5 each show step one of the bound path with a different
			// description, push 0 for back and request a code. Type 2 only shows a toast with the
			// phone and stays on step one. Any other type does nothing.
			switch (Integer.valueOf(type)) {
			case 1:
				telNo = obj.optString("telphone");
				validateScDescText.setText(getString(
						"anzhi_reset_pwd_validate_sc_tel", loginName, telNo));
				showProgressDialog(1);
				stepStack.push(0);
				controller.requestVoiceAuthCode(cpInfo, authCodeInfo);
				break;
			case 3:
				email = obj.optString("email");
				validateScDescText.setText(getString(
						"anzhi_reset_pwd_validate_sc_email", loginName, email));
				showProgressDialog(1);
				stepStack.push(0);
				controller.requestVoiceAuthCode(cpInfo, authCodeInfo);
				break;
			case 2:
				telNo = obj.optString("telphone");
				showToast(getString("anzhi_receive_sms_out_limit", telNo),
						Toast.LENGTH_LONG);
				break;
			case 4:
				telNo = obj.optString("telphone");
				email = obj.optString("email");
				showProgressDialog(1);
				stepStack.push(0);
				validateScDescText.setText(getString(
						"anzhi_account_bind_email_and_tel", loginName, telNo,
						email));
				controller.requestVoiceAuthCode(cpInfo, authCodeInfo);
				break;
			case 5:
				email = obj.optString("email");
				telNo = obj.optString("telphone");
				showProgressDialog(1);
				stepStack.push(0);
				validateScDescText.setText(getString(
						"anzhi_account_validata_sc_by_email", loginName, telNo,
						email));
				controller.requestVoiceAuthCode(cpInfo, authCodeInfo);
				break;
			}
			break;
		case 205:
			showToast(msg, Toast.LENGTH_SHORT);
			break;
		// State 212 moves to the phone-entry step; back from there returns to step one.
		case 212:
			validateFailDescText.setText(getString("anzhi_not_bind_prompt",
					loginName));
			showProgressDialog(2);
			stepStack.push(0);
			break;
		default:
			// Other states show a toast only when the network is unavailable; otherwise they are
			// silent.
			if (!DeviceUtil.isNetworkAvailable(this)) {
				showToast(getString("anzhi_net_wrong"), Toast.LENGTH_SHORT);
			}
			break;
		}
	}

	private void handleAccountListResult(int postState, String msg,
			List localAccountList) {
		switch (postState) {
		case 200:
			Logger.error("", "---------------------");
			// Rows are copied into accountList, then the received list is cleared. An empty result
			// shows the no-account text instead.
			if (localAccountList.size() > 0) {
				accountList.addAll(localAccountList);
				accountAdapter.notifyDataSetChanged();
				localAccountList.clear();
			} else {
				accountListView.setVisibility(View.GONE);
				noAccountText.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// Any state other than 200 also replaces that text with the failure message.
			accountListView.setVisibility(View.GONE);
			noAccountText.setVisibility(View.VISIBLE);
			noAccountText.setText(getStringId("anzhi_get_account_fail"));
			break;
		}
	}

	/**
	 * 处理检查手机号绑定的结果
	 * 
	 * @param postState
	 * @param msg
	 */
	private void handleSendCodeResult(int postState, String msg) {
		switch (postState) {
		case 200:
			// Once the phone is accepted, the code step reuses the bound-path view, and pushing 2
			// makes back return to phone entry. The type is set to 0 and the entered phone is
			// stored before the code request.
			showProgressDialog(1);
			stepStack.push(2);
			validateScDescText.setText(getString(
					"anzhi_reset_pwd_validate_sc", loginName, telNumber));
			authCodeInfo.setLoginName(loginName);
			authCodeInfo.setTel(telNumber);
			authCodeInfo.setType("0");
			controller.requestVoiceAuthCode(cpInfo, authCodeInfo);
			break;
		case 201:
			// State 201 opens FindAccountFailActivity with the login name, leaving this screen
			// open underneath.
			Intent intent = new Intent(this, FindAccountFailActivity.class);
			intent.putExtra("login_name", loginName);
			startActivity(intent);
			break;
		case -1:
			showToast(getString("anzhi_net_timeout"), Toast.LENGTH_SHORT);
			break;
		default:
			showToast(msg, Toast.LENGTH_SHORT);
			break;
		}
	}

	/**
	 * 处理验证码验证结果
	 * 
	 * @param postState
	 * @param msg
	 */
	private void handleVerifyResult(int postState, String msg) {
		switch (postState) {
		case 200:
			// State 200 opens the reset screen with loginName; this screen is not finished.
			Intent intent = new Intent(this, ResetPwdActivity.class);
			intent.putExtra("loginName", loginName);
			startActivity(intent);
			break;
		default:
			showToast(msg, Toast.LENGTH_SHORT);
			break;
		}
	}

	/**
	 * 网络请求完成后调用
	 */
	@Override
	protected void onPostExecute(int postState, String msg, Object json) {
		// Routing follows the protocol set last through setProtocol, so each result is cast and
		// handled as the type of the latest request.
		JsonProtocol p = getProtocol();
		Logger.error("",
				postState + "/////");
		Logger.error("", "----" + p.toString());
		if (p instanceof CheckAccountBindProtocol) {
			JSONObject obj = (JSONObject) json;
			handleCheckAccountResult(postState, msg, obj);
		} else if (p instanceof FindLocalAccountsProtocol) {
			ArrayList localAccountList = (ArrayList) json;
			handleAccountListResult(postState, msg, localAccountList);
		} else if (p instanceof CheckTelBindProtocol) {
			// 检查手机是否绑定
			handleSendCodeResult(postState, msg);
		} else if (p instanceof CompareAuthCodeProtocol) {
			// 比较验证码是否是正确
			handleVerifyResult(postState, msg);
		}
	}

	/**
	 * Called by the page listener so that swipes keep tabIndex in step with the pager.
	 */
	public void setFlag(int index) {
		this.tabIndex = index;
	}
}
