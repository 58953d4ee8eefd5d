/*
 * Shows a two-page registration screen, one page for plain account registration and one for phone
 * registration, switched by the tabs or by moving the gallery that holds both panels. On create it
 * shows a progress dialog and starts a background thread; handler message 0 then fills a suggested
 * user name and a random six-digit password, and message 2 reports failure. The phone page asks
 * the shared helper to send a code; the helper, which holds this activity as its listener, can
 * call startCountDown, which feeds message 1 so the code button counts down once a second. Each
 * submit button validates its form, then starts a registration task behind a progress dialog.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements
		android.view.View.OnClickListener, android.view.View.OnFocusChangeListener, CountDownListener
{

	/**
	 * Shared helper for form validation and code requests; this activity joins it as listener in
	 * createView and leaves it in onDestroy.
	 */
	private CurrencyHelper presenter;
	private Gallery gallery;

	private TextView normalTab;           //普通注册导航
	private View leftDivider;
	private TextView telTab;                 //手机注册导航 
	private View rightDivider;             // 手机注册导航分割条
	private TextView telReaderView;
	private CheckBox telCheckBox;              //阅读
	private Button telButton;
	private EditText telCodeEdit;    //验证码
	private EditText telNameEdit;
	private EditText telPwdEdit;
	private TextView telGetCodeView;
	
	private EditText normalNameEdit;
	private EditText normalPwdEdit;	
	private TextView normalReaderView;
	

	
	private CheckBox normalCheckBox;
	
	private View telPanel;
	private View normalPanel;
	
	Button normalButton;
	//注册类型是普通注册，还是手机号码 0代表普通注册类型 1代表手机号码注册类型
	int tabIndex=0;
	String pendingCode;
	CPInfo cpInfo;
	/**
	 * Gets the phone number and type "0" before a code request; its valid code is later sent along
	 * with a phone registration.
	 */
	private AuthCodeInfo authCodeInfo = new AuthCodeInfo();

	
	public RegisterActivity() {
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadData();
		
	}

	private void loadData()
	{

		showProgressDialogNoFullScreen();
		// The progress dialog shown above is dismissed by onHandlerMessage in case 0 or case 2.
		Thread t = new RegisterCodeThread(this);
		t.start();
	}
	@Override
	public String getActionTitle() {
		return getString("title_register");
	}

	/**
	 * 注册界面布局
	 */
	@Override
	public View createView() {
		presenter = new CurrencyHelper(this);
		presenter.addListener(this);
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		View root = View.inflate(this, getLayoutId("anzhi_register"), null);
		gallery = (Gallery) findViewByName(root, "ViewFlipper1");
		leftDivider = findViewByName(root, "divider_left");
		rightDivider = findViewByName(root, "divider_right");
		
		normalTab = (TextView) findViewByName(root, "normal_reg");
		normalTab.setOnClickListener(this);
		
		
		telTab = (TextView) findViewByName(root, "tel_reg");
		telTab.setOnClickListener(this);


		
		// Both panels must exist before the adapter is built, because the adapter is handed them
		// directly.
		initNormalTab();
		initTelTab();
		
		RegisterPagerAdapter adapter;
		adapter= new RegisterPagerAdapter(this, normalPanel, telPanel);

		gallery.setAdapter(adapter);

		gallery.setOnItemSelectedListener(new SpinnerSelectionListener(this));
        gallery.setSelection(tabIndex);
        updateTabColors();
		return root;
	}

	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.removeListener(this);
			
		}
		super.onDestroy();
	}
	private void initTelTab()
	{
		telPanel = View.inflate(this, getLayoutId("anzhi_tel_register"), null);
		telReaderView = (TextView) findViewByName(telPanel, "tel_readper");
		telReaderView.setText(Html.fromHtml(getString("register_reader")));
		telReaderView.setOnClickListener(this);
		telCheckBox = (CheckBox) findViewByName(telPanel,"tel_check_box");
		telButton = (Button) findViewByName(telPanel, "tel_button1");
        telButton.setOnClickListener(this);
        telCodeEdit = (EditText) findViewByName(telPanel,"code_edittext");
        telNameEdit=(EditText)findViewByName(telPanel,"nameid_tel");
        telPwdEdit=(EditText)findViewByName(telPanel, "pwdid_tel");
        telGetCodeView=(TextView)findViewByName(telPanel, "getcode_tv");
        telGetCodeView.setOnClickListener(this);
        
        telCodeEdit.setOnFocusChangeListener(this);
        telPwdEdit.setOnFocusChangeListener(this);
	}
	private void initNormalTab()
	{
		normalPanel = View.inflate(this, getLayoutId("anzhi_normal_register"), null);
		normalNameEdit=(EditText)findViewByName(normalPanel,"nameid");
		normalPwdEdit=(EditText)findViewByName(normalPanel, "pwdid");
		normalReaderView=(TextView)findViewByName(normalPanel,"normal_readper");
		normalCheckBox=(CheckBox) findViewByName(normalPanel,"normal_check_box");
		normalButton = (Button) findViewByName(normalPanel, "normal_button1");
		normalButton.setOnClickListener(this);
		normalReaderView.setText(Html.fromHtml(getString("register_reader")));
		normalReaderView.setOnClickListener(this);
	}
	/**
	 * 生成6位随机码
	 */
	private String randomCode(){
		// Appends one digit from 0 to 9 per pass, so the result is exactly six characters, for
		// example "042917", with leading zeros kept because it is a string.
		Random rand = new SecureRandom();
		String code = "";
		while (code.length() < 6) {
			code = code + rand.nextInt(10);
		}
		return code;
	}
	
	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		
		// Message 0 carries the suggested name; an empty or null string leaves both fields
		// untouched, but the progress dialog is still dismissed.
		case 0: {
			String str=(String)msg.obj;
			if(!TextUtils.isEmpty(str))
			{
				normalNameEdit.setText(str);
				// Places the cursor after the last character of the filled-in name.
				Selection.setSelection(normalNameEdit.getText(), str.length());
				normalPwdEdit.setText(randomCode());
			}
			dismissProgress();

		}
		break;
		case 2: {
			showToast(getString("username_failed"), Toast.LENGTH_SHORT);
			dismissProgress();
		}
		break;
		case 1:
		{
			// With countdown 60 the button shows the waiting text for 60, the phone field is
			// locked, and a runnable is posted one second later with 59; at 0 the button text and
			// both controls are restored.
			Integer countdown = (Integer) msg.obj;
			if (countdown == 0) {
				telGetCodeView.setText(getString("get_authcode_txt"));
				telGetCodeView.setEnabled(true);
				telNameEdit.setEnabled(true);
				telGetCodeView.setFocusable(true);
				telNameEdit.setFocusable(true);
			} else {
				telGetCodeView.setEnabled(false);
				telGetCodeView.setFocusable(false);
				
				telNameEdit.setEnabled(false);
				telNameEdit.setFocusable(false);
				
				telGetCodeView.setText(getString("get_authcode_waiting_txt", countdown));
				final Integer nextCountDown = countdown - 1;
				this.postDelayed(new RegisterMessageRunnable(this, nextCountDown), 1000);
			}
		}
		break;
		
			
		}

	}

	
	public void updateTabColors()
	{
		// The active tab's text and divider get orange (238, 138, 5); the other tab's text turns
		// grey and its divider a lighter grey.
		if(tabIndex==0)
		{
			normalTab.setTextColor(Color.rgb(238, 138, 5));//改变颜色
			telTab.setTextColor(Color.rgb(115, 115, 115));
			leftDivider.setBackgroundColor(Color.rgb(238, 138, 5));//底部颜色
			rightDivider.setBackgroundColor(Color.rgb(229, 229, 229));
		}
		else
		{
			normalTab.setTextColor(Color.rgb(115, 115, 115));
			telTab.setTextColor(Color.rgb(238, 138, 5));
			rightDivider.setBackgroundColor(Color.rgb(238, 138, 5));//底部颜色
			leftDivider.setBackgroundColor(Color.rgb(229, 229, 229));
		}
	}

	


	private boolean validateTelForm(String tel,String pwd,String ver)
	{
		// Checks run in order phone number, code, password, then the protocol box, stopping at the
		// first failure.
		if(!presenter.validateTelNumber(tel))
		{
			return false;
		}
		if(!presenter.validateAuthCode(ver))
		{
			return false;
		}
		if(!presenter.validatePasswordConfirm(pwd, pwd))
		{
			// A failed password or protocol check clears the password and puts focus back on it.
			telPwdEdit.setText(null);
			telPwdEdit.requestFocus();
			return false;
		}
		if (!presenter.checkProtocolAccepted(telCheckBox)) {
			telPwdEdit.setText(null);
			telPwdEdit.requestFocus();
			return false;
		}
		return true;
	}
	/**
	 * 显示对话框
	 */
	public void showTreatDialog()
	{
		new AlertDialog.Builder(this)
		.setMessage(getStringId("register_treat")).setTitle(getStringId("register_treat_title"))
		.setPositiveButton(getStringId("ok"),null)
		.create().show();
	}
	
	/**
	 * Values used: 1 before anything happens, 10 once the password field has gained focus, 2 after
	 * the code field then takes focus.
	 */
	private int focusState=1;

	int touched=0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Set before dispatching, so any focus change caused by this touch sees touched as 1.
		touched=1;
		return super.dispatchTouchEvent(event);
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId()==telCodeEdit.getId())
		{
			if(hasFocus)
			{
				// Trace: the password field gains focus (state 10, touched 0); if focus then moves
				// to the code field without a touch, state becomes 2 and focus is sent back to the
				// password field; after a touch, the code field keeps it.
				if(focusState==10)
				{
					focusState=2;
					// 非触摸引起的焦点切换时，焦点回到密码框
					if(touched!=1)
					{
						telPwdEdit.requestFocus();
					}
				}
			}
		}
		else if(v.getId()==telPwdEdit.getId())
		{
			if(hasFocus)
			{
				focusState=10;
				touched=0;

			}
		}
		
		
	}
	public void onClick(View v) {
		if(v==normalTab)
		{
			tabIndex=0;
			updateTabColors();
			gallery.setSelection(tabIndex);
		}
		else if(v==telTab)
		{
			tabIndex=1;
			updateTabColors();
			gallery.setSelection(tabIndex);
		}
		else if(v==normalReaderView)
		{
			showTreatDialog();
		}
		else if(v==telReaderView)
		{
			showTreatDialog();
		}
		else if(v==normalButton)
		{
			String name=normalNameEdit.getText().toString();
			String pwd=normalPwdEdit.getText().toString();
			// Made unclickable before validation to block a second tap; it is made clickable again
			// only when validation fails.
			normalButton.setClickable(false);
			if(presenter.validateRegistrationForm(name, pwd, normalCheckBox))
			{
				registerNormal(name,pwd);
			}else{
				normalButton.setClickable(true);
			}
				
		}else if(v==telButton)
		{
			String name=telNameEdit.getText().toString();
			String pwd=telPwdEdit.getText().toString();
			String code=telCodeEdit.getText().toString();
			if(validateTelForm(name,pwd,code))
			{
				// The number typed into the phone name field goes as the tel argument, with a null
				// name, type "1", the code held in authCodeInfo and the code the user typed.
				submitRegistration(null,pwd,"1",name,authCodeInfo.getValidCode(),code);
			}
			
		}
		else if(v==telGetCodeView)
		{
			String tel = telNameEdit.getText().toString();
			if (presenter.validateTelNumber(tel))
			{

				authCodeInfo.setTel(tel);
				authCodeInfo.setType("0");
				// Sent only when the number passes validation; otherwise nothing is requested.
				presenter.sendValidCode(cpInfo, authCodeInfo);
			}
		
		}
	}
	private void registerNormal(String name,String pwd)
	{
		// Plain registration uses type "0" and empty strings for phone, code and typed code.
		submitRegistration(name,pwd,"0","","","");
	}
	private void submitRegistration(String name,String pwd,String type,String tel,String authcode,String validcode)
	{
		showProgressDialogNoFullScreen();
		// The progress dialog opens before the task starts, so the wait covers the whole request.
		new RegisterTask(this,pwd,type,name,tel,authcode,validcode).execute();
	}

	@Override
	public void startCountDown(int what, int countdown) {
		// Forwards the helper's message code and count to this activity's handler, which drives
		// the case 1 countdown.
		sendMessage(what, countdown);
	}

	
}
