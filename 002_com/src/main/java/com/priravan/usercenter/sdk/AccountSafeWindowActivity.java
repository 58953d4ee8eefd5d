/*
 * Runs a two-tab screen where the user binds a phone number or an email address by asking for a
 * verification code and then submitting it. Both tabs share one input field and one code field.
 * bindType, which is 0 for phone and 1 for email, decides which check and bind task the bind
 * button runs, which code button is shown and how the tabs are coloured. FormValidator checks the
 * input, sends the code requests and calls startCountDown back; that posts a handler message, and
 * onHandlerMessage counts the matching button down one second at a time. authCodeInfo keeps the
 * last phone and email that passed their format checks, so switching tabs can refill the input.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.util.Logger;

public class AccountSafeWindowActivity extends BaseActivity implements OnClickListener, CountDownListener{
	
	private TextView bindTelText;
	private TextView bindEmailText;
	private View leftDivider;
	private View rightDivider;
	private EditText inputEdit;
	private EditText codeEdit;
	private Button bindNowButton;
	private Button getTelCodeButton;
	private Button getMailCodeButton;
	private TextView presentText;
	private TextView msgContentText;
	private ImageView closeImage;
	private int bindType = 0; // 0 是手机  1 邮箱
	private FormValidator presenter;
	/**
	 * Holds the last phone number and email that passed their format checks, plus the request type
	 * string. Both tabs read it to restore their input.
	 */
	AuthCodeInfo authCodeInfo ;
	/**
	 * Comes from the "fromTag" intent extra. The tab handlers pick the "_1" prompt texts for 0 and
	 * the "_2" texts for any other value.
	 */
	private int fromTag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both objects are built before super.onCreate, so they exist before any base-class setup
		// runs. The listener registered here is removed in onDestroy.
		authCodeInfo = new AuthCodeInfo();
		presenter = new FormValidator(this);
		presenter.addCountDownListener(this);
		super.onCreate(savedInstanceState);
	}
	@Override
	public View createView() {
		setActionVisibility(false);
		View myView = View.inflate(this, this.getLayoutId("anzhi_account_safe_window"), null);
		bindTelText = (TextView) findViewByName(myView, "bind_tel");
		bindEmailText = (TextView) findViewByName(myView, "bind_email");
		leftDivider = (View) findViewByName(myView, "divider_left");
		rightDivider = (View) findViewByName(myView, "divider_right");
		presentText = (TextView) findViewByName(myView, "bind_present");
		inputEdit = (EditText) findViewByName(myView, "anzhi_tel_mail");
		msgContentText  = (TextView) findViewByName(myView, "tv_msg_content");
		codeEdit = (EditText) findViewByName(myView, "anzhi_code");
		bindNowButton = (Button) findViewByName(myView, "anzhi_now_bind");
		getTelCodeButton = (Button) findViewByName(myView, "anzhi_tel_getcode");
		getMailCodeButton = (Button) findViewByName(myView, "anzhi_mail_getcode");
		closeImage = (android.widget.ImageView) findViewByName(myView, "anzhi_close");
		
		getTelCodeButton.setOnClickListener(this);
		getMailCodeButton.setOnClickListener(this);
		bindTelText.setOnClickListener(this);
		bindEmailText.setOnClickListener(this);
		bindNowButton.setOnClickListener(this);
		closeImage.setOnClickListener(this);
		// bindType starts at 0, so the phone tab is highlighted first.
		updateTabColors();
		initPresentText();
		return myView;
	}
	
	private void initPresentText(){
		// A missing extra gives 0. Values other than 0 and 1 leave presentText with its layout
		// text.
		fromTag = getIntent().getIntExtra("fromTag", 0);
		switch (fromTag) {
		case 0:
			presentText.setText(getString("anzhi_bind_tel_present_1"));
			break;
		case 1:
			presentText.setText(getString("anzhi_bind_tel_present_2"));
			break;
		}
		
	}
	
	/**
	 * Wraps createView's result in the "container" RelativeLayout at full width and wrap-content
	 * height. Nothing is added if createView returns null.
	 */
	public void setmyView(View view) {
		RelativeLayout relativeLayout = (RelativeLayout) findViewByName(view,
				"container");

		View temp = createView();

		if (temp != null) {
			relativeLayout.addView(temp, new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	@Override
	protected void onResume() {
		if(bindType != 0){
		}
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both branches read the same two fields, and a bind task starts only when the presenter's
		// combined check passes. bindType decides whether the text counts as a phone number or an
		// email.
		if(v.getId() == bindNowButton.getId()){
			if(bindType == 0){
				String code = codeEdit.getText().toString();
				String tel = inputEdit.getText().toString();

				
				boolean valid = presenter.checkTelAndAuthCode(tel,code);
				if(valid){
					new TelBindTask(this,tel,code).execute(new Void[0]);
				}
			}else{
				String mail = inputEdit.getText().toString();
				String code = codeEdit.getText().toString();

				
				boolean valid = presenter.checkEmailAndAuthCode(mail,code);
				if(valid){
					new EmailBindTask(this, mail, code).execute(new Void[0]);
				}

			}
		}else if(v.getId() == bindTelText.getId()){
			// Switching to the phone tab refills the input from the stored phone or clears it. It
			// resets the phone code button's text and clickability, shows that button and hides
			// the email one.
			bindType = 0;
			updateTabColors();
			msgContentText.setText("手机号:");
			inputEdit.setHint(getStringId("anzhi_input_telnumber"));
			if(!TextUtils.isEmpty(authCodeInfo.getTel())){
				inputEdit.setText(authCodeInfo.getTel());
			}else{
				inputEdit.setText("");
			}
			if(fromTag == 0){
				presentText.setText(getString("anzhi_bind_tel_present_1"));
			}else{
				presentText.setText(getString("anzhi_bind_tel_present_2"));
			}
			getTelCodeButton.setVisibility(View.VISIBLE);
			getTelCodeButton.setText(this.getStringId("anzhi_get_authcode_txt"));
			getTelCodeButton.setClickable(true);

			getMailCodeButton.setVisibility(View.GONE);
		}else if(v.getId() == bindEmailText.getId()){
			// Mirrors the phone tab: it restores the stored email or clears the input, shows the
			// email code button and hides the phone one.
			bindType = 1;
			updateTabColors();
			msgContentText.setText("邮箱:");
			if(!TextUtils.isEmpty(authCodeInfo.getEmail())){
				inputEdit.setText(authCodeInfo.getEmail());
			}else{
				inputEdit.setText("");
			}
			inputEdit.setHint(getStringId("anzhi_input_email"));
			
			if(fromTag == 0){
				presentText.setText(getString("anzhi_bind_mail_present_1"));
			}else{
				presentText.setText(getString("anzhi_bind_mail_present_2"));
			}
			getMailCodeButton.setVisibility(View.VISIBLE);
				getMailCodeButton.setText(this.getStringId("anzhi_get_authcode_txt"));
				getMailCodeButton.setClickable(true);
			getTelCodeButton.setVisibility(View.GONE);
		}else if(v.getId() == getTelCodeButton.getId()){
			// Only a number that passes checkTelFormat is stored and sent. Type "2" goes with phone
			// requests and "0" with email requests.
			String tel = inputEdit.getText().toString();
			boolean valid = presenter.checkTelFormat(tel);
			if(valid){
				authCodeInfo.setTel(tel);
				authCodeInfo.setType("2");
				presenter.requestPhoneAuthCode(mCpInfo, authCodeInfo);
			}
		}else if(v.getId() == getMailCodeButton.getId()){
			String mail = inputEdit.getText().toString();
			Logger.debug("dbf", "===========" + mail);
			// Only an address that passes checkEmail is stored in authCodeInfo and sent to
			// requestEmailAuthCode.
			boolean valid = presenter.checkEmail(mail);
			if(valid){
				authCodeInfo.setEmail(mail);
				authCodeInfo.setType("0");
				presenter.requestEmailAuthCode(mCpInfo, authCodeInfo);
			}
		}else if(v.getId() == closeImage.getId()){
			finishAll();
		}
	}
	
	/**
	 * The active tab gets orange rgb(238,138,5) text and divider. The inactive tab gets -13948117
	 * text (opaque 0xFF2B2B2B, dark gray) and a -4934476 divider (opaque 0xFFB4B4B4, light gray).
	 */
	public void updateTabColors(){
		if(bindType == 0){
			bindTelText.setTextColor(Color.rgb(238, 138, 5));
			leftDivider.setBackgroundColor(Color.rgb(238, 138, 5));
			bindEmailText.setTextColor(-13948117);
			rightDivider.setBackgroundColor(-4934476);
		}else{
			bindTelText.setTextColor(-13948117);
			rightDivider.setBackgroundColor(Color.rgb(238, 138, 5));
			bindEmailText.setTextColor(Color.rgb(238, 138, 5));
			leftDivider.setBackgroundColor(-4934476);
		}
	}
	
	@Override
	public String getActionTitle() {
		return null;
	}
	@Override
	protected void onDestroy() {
		// Builds a presenter if none exists, so removeCountDownListener always has an object to call.
		if(presenter == null){
			presenter = new FormValidator(this);
		}
		presenter.removeCountDownListener(this);
		super.onDestroy();
	}
	@Override
	public int getBackGroundColor() {
		return 0;
	}
	@Override
	protected String getActivityTag() {
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		// what 1 drives the phone countdown and 10 the email one; obj is the seconds left. Each
		// non-zero tick shows the count, locks the button (and the input while its tab is shown), and posts a task with one
		// less after 1000 ms. Starting from 60, the button comes back after about 60 seconds.
		case 1:
			// obj has to be an Integer, or this cast throws.
			Integer num = (Integer) msg.obj;
			// At zero the input is re-enabled whatever tab is shown, so a finished countdown
			// unlocks the field even on the other tab.
			if(num.intValue() == 0){
				//可重新获取认证码
				getTelCodeButton.setText(this.getString("anzhi_get_authcode_txt"));
				getTelCodeButton.setEnabled(true);
				inputEdit.setEnabled(true);
				getTelCodeButton.setFocusable(true);
				inputEdit.setFocusable(true);
			}else{
				getTelCodeButton.setEnabled(false);
				getTelCodeButton.setFocusable(false);
				inputEdit.setEnabled(bindType != 0);
				inputEdit.setFocusable(bindType != 0);
				// The waiting text is formatted with the seconds left; for example, 60 shows the
				// 60-second prompt and schedules 59.
				getTelCodeButton.setText(this.getString("anzhi_get_authcode_waiting_txt", num));
				Integer newNum = num.intValue() - 1;
				BindTelMessageRunnable task = new BindTelMessageRunnable(this, newNum);
				postDelayed(task, 1000L);
			}
			break;
		case 10:
			Integer nums = (Integer) msg.obj;
			if(nums.intValue() == 0){
				//可重新获取认证码
				getMailCodeButton.setText(this.getString("anzhi_get_authcode_txt"));
				getMailCodeButton.setEnabled(true);
				inputEdit.setEnabled(true);
				getMailCodeButton.setFocusable(true);
				inputEdit.setFocusable(true);
			}else{
				getMailCodeButton.setEnabled(false);
				getMailCodeButton.setFocusable(false);
				inputEdit.setEnabled(bindType != 1);
				inputEdit.setFocusable(bindType != 1);
				getMailCodeButton.setText(this.getString("anzhi_get_authcode_waiting_txt",nums));
				Integer newNum = nums.intValue() - 1;
				BindEmailMessageRunnable task = new BindEmailMessageRunnable(this, newNum);
				postDelayed(task, 1000L);
			}
			break;
	
		}
	}
	/**
	 * type becomes msg.what, so only 1 (phone) and 10 (email) reach a case in onHandlerMessage;
	 * other values are ignored. number is the first count shown.
	 */
	@Override
	public void startCountDown(int type, int number) {
		sendMessage(type, Integer.valueOf(number));
	}
}
