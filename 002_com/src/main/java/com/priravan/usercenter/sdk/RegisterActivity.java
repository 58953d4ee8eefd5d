/*
 * Registration screen with two swipeable pages, a plain account form and a phone form, kept in
 * step with two tab labels. On creation it shows a progress dialog and fetches a suggested login
 * name on a background pool. The result comes back through onHandlerMessage, which fills the plain
 * form with that name and a six-digit random password. Submitting either form runs it through
 * FormValidator and then starts a RegisterTask. The phone form's code button asks the validator
 * for a phone auth code, and a per-second countdown is fed back through startCountDown and the
 * handler.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseActivity implements OnClickListener, OnFocusChangeListener, CountDownListener
{

	EditText normalNameEdit;
	private TextView telRegTab;
	private View normalLayout;
	private EditText normalPwdEdit;
	private EditText telNameEdit;
	private EditText telPwdEdit;
	private EditText telCodeEdit;
	private CheckBox normalCheckBox;
	private CheckBox telCheckBox;
	private TextView normalAgreementText;
	private TextView telAgreementText;
	private TextView telGetCodeText;
	
	private ImageView accountDeleteButton;
	private ImageView pwdDeleteButton;
	
	private ImageButton qqLoginButton;
	private ImageButton weiboLoginButton;
	
	private ViewPager viewPager;
	/**
	 * Holds the two form layouts in page order: index 0 is the plain form and index 1 the phone
	 * form, matching the values of currentTab.
	 */
	private List pageViews;
	Button normalRegButton;
	Button telRegButton;
	private TextView normalRegTab;
	/**
	 * Selected page, 0 or 1; onClick, setFlag and createView write it, and switchTabHost reads it
	 * to color the tabs.
	 */
	private int currentTab = 0;
	private View telLayout;
	
	
	private View leftDivider;
	
	private View rightDivider;
	String pendingText;
	
	CPInfo cpInfo;
	
	private static final int GET_USERNAME_SUCCESS = 0;
	private static final int COUNTER_CHANGED = 1;
	private static final int GET_USERNAME_FAILED = 2;
	
	/**
	 * Carries the phone number and type for the code request; its valid code is later sent along
	 * with the phone registration.
	 */
	private AuthCodeInfo authCodeInfo = new AuthCodeInfo();
	
	private FormValidator checker;
	
	@Override
	public String getActionTitle()
	{
		return getString("title_register");
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		loadAccountInfo();
	}
	
	private void loadAccountInfo()
	{
		// The dialog opened here is closed in onHandlerMessage on either GET_USERNAME_SUCCESS or
		// GET_USERNAME_FAILED.
		showProgressDialogNoFullScreen();
		cachedThreadPool.execute(new RegisterLoginNameTask(this));
	}
	@Override
	public View createView()
	{

		// The validator is created, and this activity registered as its countdown listener, before
		// any view exists so later clicks can use it; onDestroy removes the registration.
		checker = new FormValidator(this);
		checker.addCountDownListener(this);
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		
		View view = View.inflate(this, getLayoutId("anzhi_register"), null);

		viewPager = findViewByName(view,"viewPager");

		leftDivider = findViewByName(view,"divider_left");
		rightDivider = findViewByName(view,"divider_right");
		
		normalRegTab = findViewByName(view,"normal_reg");
		normalRegTab.setOnClickListener(this);
		telRegTab = findViewByName(view,"tel_reg");
		telRegTab.setOnClickListener(this);
		// Both layouts must be inflated before the page list is built, since the list holds their
		// root views.
		initNormalView();
		initTelView();
		
		pageViews = new ArrayList();
		pageViews.add(normalLayout);
		pageViews.add(telLayout);

		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		// Page, field and tab colors start on the plain form; the page listener is attached only
		// afterwards, so this initial selection does not pass through it.
		viewPager.setCurrentItem(0);
		currentTab = 0;
		switchTabHost();
		viewPager.setOnPageChangeListener(new RegisterUIPageChangeListener(this));
		
		return view;
	}
	
	@Override
	protected void onDestroy()
	{
		// Null when createView never ran, in which case there is no registration to undo.
		if (checker != null)
		{
			checker.removeCountDownListener(this);
		}
		super.onDestroy();
	};
	
	private void initTelView()
	{
		telLayout = View.inflate(this, getLayoutId("anzhi_tel_register"), null);

		telAgreementText = findViewByName(telLayout,"tel_readper");
		telAgreementText.setOnClickListener(this);
		telCheckBox = findViewByName(telLayout,"tel_check_box");
		telRegButton = findViewByName(telLayout,"tel_button1");
		telRegButton.setOnClickListener(this);
		telCodeEdit = findViewByName(telLayout,"code_edittext");
		telNameEdit = findViewByName(telLayout,"nameid_tel");
		telPwdEdit = findViewByName(telLayout,"pwdid_tel");
		telGetCodeText = findViewByName(telLayout,"getcode_tv");
		telGetCodeText.setOnClickListener(this);
		
		// Focus changes on the code and password fields drive the focus handling in onFocusChange.
		telCodeEdit.setOnFocusChangeListener(this);
		telPwdEdit.setOnFocusChangeListener(this);
		
		// Only the phone form's password field is watched; its text alone decides whether the
		// phone register button is enabled.
		telPwdEdit.addTextChangedListener(mWatcher);
	}
	private void initNormalView()
	{
		normalLayout = View.inflate(this, getLayoutId("anzhi_normal_register"), null);

		normalNameEdit = findViewByName(normalLayout,"nameid");
		normalPwdEdit = findViewByName(normalLayout,"pwdid");
		
		// Both plain fields are watched so their clear icons, and for the password the register
		// button, follow their content.
		normalNameEdit.addTextChangedListener(mWatcher);
		normalPwdEdit.addTextChangedListener(mWatcher);
		
		normalAgreementText = findViewByName(normalLayout,"normal_readper");
		normalCheckBox = findViewByName(normalLayout,"normal_check_box");
		normalRegButton = findViewByName(normalLayout,"normal_button1");
		accountDeleteButton = findViewByName(normalLayout,"ib_account_delete");
		accountDeleteButton.setOnClickListener(this);
		pwdDeleteButton = findViewByName(normalLayout,"ib_pwd_delete");
		pwdDeleteButton.setOnClickListener(this);
		
		normalRegButton.setOnClickListener(this);
		normalAgreementText.setOnClickListener(this);
		
		qqLoginButton = findViewByName(normalLayout,"btn_qq");
		qqLoginButton.setOnClickListener(this);

		weiboLoginButton = findViewByName(normalLayout,"btn_weibo");
		weiboLoginButton.setOnClickListener(this);
	}
	
	@Override
	protected void changeButtonStatusByInput(int id, CharSequence s)
	{
		if (normalNameEdit.getId() == id)
		{
			if (s.length() > 0)
			{
				accountDeleteButton.setVisibility(View.VISIBLE);
			}
			else
			{
				accountDeleteButton.setVisibility(View.INVISIBLE);
			}
		}
		else if (normalPwdEdit.getId() == id)
		{
			if (s.length() > 0)
			{
				pwdDeleteButton.setVisibility(View.VISIBLE);
				normalRegButton.setEnabled(true);
			}
			else
			{
				pwdDeleteButton.setVisibility(View.INVISIBLE);
				normalRegButton.setEnabled(false);
			}	
			
		}
		else if (telPwdEdit.getId() == id)
		{
			if (s.length() > 0)
			{
				telRegButton.setEnabled(true);
			}
			else
			{
				telRegButton.setEnabled(false);
			}	
		}
	}
	private String generatePassword()
	{
		// Each nextInt(10) appends one digit from 0 to 9, so the loop runs exactly six times and
		// yields a six-digit string that may start with zero, e.g. 048213.
		SecureRandom rand = new SecureRandom();
		String str = "";

		while (str.length() < 6)
		{
			str = str + rand.nextInt(10);
		}
		
		return str;
	}
	@Override
	public void onHandlerMessage(Message msg)
	{
	
		switch (msg.what)
		{
		case GET_USERNAME_SUCCESS:

			String name = (String) msg.obj;
			// An empty or null name leaves the form untouched, but the progress dialog is still
			// dismissed below.
			if (!TextUtils.isEmpty(name))
			{
				normalNameEdit.setText(name);
				accountDeleteButton.setVisibility(View.VISIBLE);
				// Puts the cursor after the filled-in name, e.g. at index 8 for an 8-character
				// name.
				Selection.setSelection(normalNameEdit.getText(), name.length());
				normalPwdEdit.setText(generatePassword());
				pwdDeleteButton.setVisibility(View.VISIBLE);
				normalRegButton.setEnabled(true);
			}
			dismissProgress();
			
			break;
			
		case COUNTER_CHANGED:
			Integer counter = (Integer) msg.obj;
			// Zero ends the countdown: the code button and the phone field become usable again.
			if (counter.intValue()==0)
			{
				telGetCodeText.setText(getString("get_authcode_txt"));
				telGetCodeText.setEnabled(true);
				telGetCodeText.setFocusable(true);
				telNameEdit.setEnabled(true);
				telNameEdit.setFocusable(true);
			}
			else
			{
				// While counting, the phone number is locked so it cannot change under a pending
				// code. The label shows the seconds left, and the value minus one goes into a
				// RegisterDelayedMessage posted with a 1000 ms delay, e.g. 60 shows 60 and posts
				// 59.
				telGetCodeText.setEnabled(false);
				telGetCodeText.setFocusable(false);
				telGetCodeText.setText(getString("get_authcode_waiting_txt",counter));
				telNameEdit.setEnabled(false);
				telNameEdit.setFocusable(false);
				counter = counter.intValue() - 1;
				postDelayed(new RegisterDelayedMessage(this,counter), 1000);
			}
			
			break;
		case GET_USERNAME_FAILED:
			showToast(getString("username_failed"), Toast.LENGTH_SHORT);
			dismissProgress();
			break;
		default:
			break;
		}
	}
	public void switchTabHost()
	{

		// The active tab gets the highlight color on its label and its divider; the other tab gets
		// grey text and a light grey divider.
		if (currentTab == 0)
		{
			normalRegTab.setTextColor(Color.rgb(238, 138, 5));
			leftDivider.setBackgroundColor(Color.rgb(238, 138, 5));
			telRegTab.setTextColor(Color.rgb(115, 115, 115));
			rightDivider.setBackgroundColor(Color.rgb(229, 229, 229));
		} else {
			normalRegTab.setTextColor(Color.rgb(115, 115, 115));
			rightDivider.setBackgroundColor(Color.rgb(238, 138, 5));
			telRegTab.setTextColor(Color.rgb(238, 138, 5));
			leftDivider.setBackgroundColor(Color.rgb(229, 229, 229));
		}
	}
	
	private boolean checkTelRegister(String loginName, String password, String authCode)
	{
		// Checks run in order and stop at the first failure: phone format, auth code, password,
		// then the agreement box.
		if (!checker.checkTelFormat(loginName))
		{
			return false;
		}
		if (!checker.checkAuthCode(authCode))
		{
			return false;
		}
		// The same string is passed twice because the phone form has no confirm field.
		if (!checker.checkPasswordConfirm(password, password))
		{
			return false;
		}
		if (!checker.checkProtocolAccepted(telCheckBox))
		{
			return false;
		}
		return true;
	}
	
	private boolean checkNormalRegister(String loginName, String password)
	{
		if (!checker.checkUserName(loginName))
		{
			return false;
		}
		// Only a password failure moves focus, back to the password field.
		if (!checker.checkPasswordConfirm(password, password))
		{
			normalPwdEdit.requestFocus();
			return false;
		}
		if (!checker.checkProtocolAccepted(normalCheckBox))
		{
			return false;
		}
		return true;
	}
	
	public void showDialog()
	{
		// Shows the agreement text with a single OK button that only closes the dialog.
		new AlertDialog.Builder(this)
				.setMessage(
						getStringId("register_treat")
				)
				.setTitle(getStringId("register_treat_title"))
				.setPositiveButton(
						getStringId("ok"), null)
				.create().show();
	}

	
	/**
	 * Set to 10 when the phone password field gains focus and to 2 once the code field then takes
	 * focus; the starting value 1 matches neither test in onFocusChange.
	 */
	private int focusState = 1;
	
	
	/**
	 * 1 after any touch, reset to 0 whenever the phone password field gains focus.
	 */
	int touchFlag = 0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		touchFlag = 1;//如果中间有其他操作，切回正常状态
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Logger.error("RegisterActivity", hasFocus+v.toString());
		// If focus goes from the phone password field to the code field with no touch in between,
		// focus is sent back to the password field once. After a touch, or on a second move, the
		// code field keeps focus because focusState is no longer 10.
		if (v.getId() == telCodeEdit.getId())
		{
			
			if (hasFocus && focusState==10)
			{
				focusState=2;
				if (touchFlag!=1)
				{
					telPwdEdit.requestFocus();
				}
			}
		}
		else if (v.getId() == telPwdEdit.getId())
		{
			if (hasFocus)
			{
				focusState = 10;
				touchFlag  =0;
			}
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v)
	{
		// Tab clicks act only when they change the tab, so tapping the current tab does nothing.
		if (v == normalRegTab && currentTab == 1)
		{

			currentTab = 0;
			switchTabHost();
			viewPager.setCurrentItem(currentTab);
		}
		else if (v == telRegTab && currentTab == 0)
		{

			currentTab = 1;
			switchTabHost();
			viewPager.setCurrentItem(currentTab);
		}
		else if (v == normalAgreementText)
		{

			showDialog();
		}
		else if (v == telAgreementText)
		{

			showDialog();
		}
		else if (v == normalRegButton)
		{

			String loginName = normalNameEdit.getText().toString();
			String password = normalPwdEdit.getText().toString();

			// Validation failures return before any task starts, so the buttons stay clickable.
			if (!checkNormalRegister(loginName, password))
			{
				return;
			}
			registerNormal(loginName, password);
			
		}
		else if (v == telRegButton)
		{
			String loginName = telNameEdit.getText().toString();
			String password = telPwdEdit.getText().toString();
			String authCode = telCodeEdit.getText().toString();
			if (!checkTelRegister(loginName, password, authCode))
			{
				return;
			}
			// Phone registration passes no login name, mode "1", the phone number as bindTel, the
			// stored valid code as authCode and the typed code as txt.
			startRegisterTask(null, password, "1", loginName,
					this.authCodeInfo.getValidCode(), authCode);
		}
		else if (v == telGetCodeText)
		{

			String userName = this.telNameEdit.getText().toString();

			// An invalid number sends no request and leaves authCodeInfo unchanged.
			if (checker.checkTelFormat(userName))
			{
				authCodeInfo.setTel(userName);
				authCodeInfo.setType("0");
				checker.requestPhoneAuthCode(cpInfo, authCodeInfo);
			}

		}
		else if (v == accountDeleteButton)
		{

			normalNameEdit.setText(null);
			accountDeleteButton.setVisibility(View.INVISIBLE);
		}
		else if (v == pwdDeleteButton)
		{

			normalPwdEdit.setText(null);
			pwdDeleteButton.setVisibility(View.INVISIBLE);
		} else if(v.getId() == qqLoginButton.getId()) {
			this.startActivity(new Intent(this, OpenLoginforQQActivity.class));
		} else if(v.getId() == weiboLoginButton.getId()) {
			this.startActivity(new Intent(this, OpenLoginforWeiboActivity.class));
		}
	}
	/**
	 * Plain registration uses mode "0" with an empty bind phone, code and text.
	 */
	private synchronized void registerNormal(String loginName, String password)
	{
		startRegisterTask(loginName, password, "0", "", "", "");
	}
	@SuppressLint("NewApi")
	private void startRegisterTask(String loginName, String password,
			String regMode, String bindTel, String authCode,
			String txt)
	{
	
		// Both register buttons stop taking clicks before the task starts, so a second tap cannot
		// launch another registration; nothing in this class turns them back on.
		normalRegButton.setClickable(false);
		telRegButton.setClickable(false);
		RegisterTask registerTask = new RegisterTask(this, password, regMode,
				loginName, bindTel, authCode, txt);
		registerTask.execute();
	}

	/**
	 * CountDownListener callback: forwards the message code and start value to sendMessage, and
	 * the handler reads the value back from msg.obj as an Integer.
	 */
	public void startCountDown(int what,int seconds)
	{
		sendMessage(what, seconds);
	}
	@Override
	public void showProgressDialogNoFullScreen()
	{
		// Each call builds a new dialog and replaces mProgress with it.
		this.mProgress = new Dialog(this, this.getThemeId("Transparent_no_fullscreen"));
		View dialogView = View.inflate(this, getLayoutId("anzhi_progress_loading"), null); 

		this.mProgress.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); 

		this.mProgress.show();
	}
	/**
	 * Only records the page; callers call switchTabHost themselves to recolor the tabs.
	 */
	public void setFlag(int pageNum)
	{

		currentTab = pageNum;

	}
}
