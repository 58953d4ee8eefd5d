/*
 * Password reset screen with two pages, email and phone, shown in a Gallery whose position and tab
 * headers are both driven by tabIndex. createView inflates the pages, binds every button and code
 * or password field to this activity, and registers it as a listener on a UserCenterHelper that
 * validates input and requests codes. startCountDown passes a count to onHandlerMessage, which
 * locks the matching account field and code button and re-posts itself each second until the count
 * reaches zero. A valid submit starts a reset task, while an invalid one clears both password
 * fields. onFocusChange and dispatchTouchEvent together decide when focus is sent back from the
 * code field to a password field.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Color;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

/**
 * 找回密码或重置密码界面
 * </p>
 */
public class FindPwdActivity extends BaseActivity implements View.OnClickListener,
    CountDownListener, View.OnFocusChangeListener {
  
  /**
   * 0 highlights normalRegTab and the left divider, 1 highlights telRegTab and the right divider;
   * the same value is used as the Gallery position.
   */
  int tabIndex = 0;
  /**
   * Read once in createView and passed with every code request.
   */
  CPInfo cpInfo;
  private View mainView;
  private View leftDivider;
  private View rightDivider;
  private TextView normalRegTab;
  private TextView telRegTab;
  private Gallery viewFlipper;
  
  private Button emailSubmitButton;
  private Button emailGetCodeButton;
  private Button telGetCodeButton;
  private Button telSubmitButton;
  /** 当前View对应的邮箱地址 */
  private EditText emailInput;
  private EditText emailCodeEdit;
  private EditText emailPwdEdit;
  private EditText emailPwdConfirmEdit;
  
  private EditText telInput;
  private EditText telCodeEdit;
  private EditText telPwdEdit;
  private EditText telPwdConfirmEdit;
  
  /** 当前提交重置的账号（手机号或邮箱） */
  private String account;
  
  private UserCenterHelper presenter;
  
  private UserInfo userInfo;
  
  View telPage;
  View emailPage;
  
  @Override
  public String getActionTitle() {
    return getString("title_findpwd");
  }
  
  /**
   * Reused request objects: each code request overwrites the tel or email and the type on the same
   * instance instead of building a new one.
   */
  AuthCodeInfo telAuthCodeInfo = new AuthCodeInfo();
  AuthCodeInfo emailAuthCodeInfo = new AuthCodeInfo();
  
  @Override
  public View createView() {
    // This activity is registered as a listener here and removed again in onDestroy.
    presenter = new UserCenterHelper(this);
    presenter.addListener(this);
    
    userInfo = AnzhiUserCenter.getInstance().getUserInfo();
    cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
    mainView = View.inflate(this, getLayoutId("anzhi_resetpwd_main"), null);
    telPage = View.inflate(this, getLayoutId("anzhi_tel_reset_pwd"), null);
    emailPage = View.inflate(this, getLayoutId("anzhi_email_reset_pwd"), null);
    
    emailSubmitButton = (Button) findViewByName(emailPage,
        "email_tim_imageview");
    emailPwdConfirmEdit = (EditText) findViewByName(emailPage,
        "email_pwd_edittext2");
    emailPwdEdit = (EditText) findViewByName(emailPage, "email_pwd_edittext");
    emailCodeEdit = (EditText) findViewByName(emailPage, "email_code_edit");
    emailInput = (EditText) findViewByName(emailPage, "em_nameid_tel");
    
    telSubmitButton = (Button) findViewByName(telPage, "tim_imageview");
    telInput = (EditText) findViewByName(telPage, "nameid_tel");
    telCodeEdit = (EditText) findViewByName(telPage, "code_edit");
    telPwdEdit = (EditText) findViewByName(telPage, "pwd_edittext");
    telPwdConfirmEdit = (EditText) findViewByName(telPage, "pwd_edittext2");
    telGetCodeButton = (Button) findViewByName(telPage, "tel_getcode_tv");
    emailGetCodeButton = (Button) findViewByName(emailPage, "email_getcode_tv");
    
    normalRegTab = (TextView) findViewByName(mainView, "normal_reg");
    telRegTab = (TextView) findViewByName(mainView, "tel_reg");
    viewFlipper = (Gallery) findViewByName(mainView, "ViewFlipper1");
    leftDivider = findViewByName(mainView, "divider_left");
    rightDivider = findViewByName(mainView, "divider_right");
    
    bindListeners();
    PwdViewsAdapter adapter = new PwdViewsAdapter(FindPwdActivity.this);
    viewFlipper.setAdapter(adapter);
    
    viewFlipper.setOnItemSelectedListener(new FindPwdSpinnerListener(
        FindPwdActivity.this));
    // Sets the Gallery position and the tab colors from the same tabIndex, so the two start out in
    // step.
    viewFlipper.setSelection(tabIndex);
    updateTabs();
    
    return mainView;
  }
  
  @Override
  protected void onDestroy() {
    // Creates a helper only so removeListener has a target when createView never ran.
    if (presenter == null) {
      presenter = new UserCenterHelper(this);
    }
    presenter.removeListener(this);
    super.onDestroy();
  }
  
  /**
   * The active tab gets rgb(238, 138, 5) on its text and divider; the other tab gets rgb(115, 115,
   * 115) text and an rgb(229, 229, 229) divider.
   */
  public void updateTabs() {
    if (tabIndex == 0) {
      normalRegTab.setTextColor(Color.rgb(238, 138, 5));
      telRegTab.setTextColor(Color.rgb(115, 115, 115));
      
      leftDivider.setBackgroundColor(Color.rgb(238, 138, 5));
      rightDivider.setBackgroundColor(Color.rgb(229, 229, 229));
    } else {
      normalRegTab.setTextColor(Color.rgb(115, 115, 115));
      telRegTab.setTextColor(Color.rgb(238, 138, 5));
      
      rightDivider.setBackgroundColor(Color.rgb(238, 138, 5));
      leftDivider.setBackgroundColor(Color.rgb(229, 229, 229));
    }
  }
  
  /**
   * Only the code and password fields get focus listeners; the account inputs do not, so
   * onFocusChange never sees them.
   */
  private void bindListeners() {
    normalRegTab.setOnClickListener(this);
    telRegTab.setOnClickListener(this);
    telGetCodeButton.setOnClickListener(this);
    emailGetCodeButton.setOnClickListener(this);
    telSubmitButton.setOnClickListener(this);
    emailSubmitButton.setOnClickListener(this);
    
    emailCodeEdit.setOnFocusChangeListener(this);
    emailPwdEdit.setOnFocusChangeListener(this);
    emailPwdConfirmEdit.setOnFocusChangeListener(this);
    
    telCodeEdit.setOnFocusChangeListener(this);
    telPwdEdit.setOnFocusChangeListener(this);
    telPwdConfirmEdit.setOnFocusChangeListener(this);
  }
  
  
  /**
   * 倒计时消息<br>
   * what 1 对应手机验证码按钮，what 10 对应邮箱验证码按钮，msg.obj 为剩余秒数
   */
  @Override
  public void onHandlerMessage(Message msg) {
    switch (msg.what) {
      case 1: {
        // msg.obj must be an Integer, which startCountDown boxes, and the comparison with 0
        // unboxes it.
        Integer msgArg1 = (Integer) msg.obj;
        if (msgArg1 == 0) {
          // 倒计时计数为0，即完成，
          telGetCodeButton.setText(getString("get_authcode_txt"));
          telGetCodeButton.setEnabled(true);
          telInput.setEnabled(true);
          telGetCodeButton.setFocusable(true);
          telInput.setFocusable(true);
        } else {
          // 正在进行倒计时
          telGetCodeButton.setEnabled(false);
          telInput.setEnabled(false);
          telGetCodeButton.setFocusable(false);
          telInput.setFocusable(false);
          telGetCodeButton.setText(getString("get_authcode_waiting_txt", msgArg1));
          
          // Each tick posts the next one a second later, so a start of 60 passes 60, 59 and so on
          // down to 1 to the waiting text, then 0 unlocks the controls.
          Integer newMsgArg1 = msgArg1 - 1;
          // 启动下次倒计时
          postDelayed(new SendMessageOneRunnable(FindPwdActivity.this,
              newMsgArg1), 1000l);
        }
      }
        break;
        
      case 10: {
        // Same countdown for the email code button and emailInput, re-posted through
        // SendMessageTenRunnable.
        Integer msgArg1 = (Integer) msg.obj;
        if (msgArg1 == 0) {
          // 倒计时计数为0，即完成，
          emailGetCodeButton.setText(getString("get_authcode_txt"));
          emailGetCodeButton.setEnabled(true);
          emailInput.setEnabled(true);
          emailGetCodeButton.setFocusable(true);
          emailInput.setFocusable(true);
        } else {
          // 正在进行倒计时
          emailGetCodeButton.setEnabled(false);
          emailInput.setEnabled(false);
          emailGetCodeButton.setFocusable(false);
          emailInput.setFocusable(false);
          emailGetCodeButton.setText(getString("get_authcode_waiting_txt", msgArg1));
          
          Integer newMsgArg1 = msgArg1 - 1;
          // 启动下次倒计时
          postDelayed(new SendMessageTenRunnable(FindPwdActivity.this,
              newMsgArg1), 1000l);
        }
      }
        break;
    }
  }
  
  @Override
  public void onClick(View v) {
    // A tab switches only when the other tab is active, so clicking the current tab changes
    // nothing.
    if (v.getId() == normalRegTab.getId() && tabIndex == 1) {
      tabIndex = 0;
      updateTabs();
      viewFlipper.setSelection(tabIndex);
    } else if (v.getId() == telRegTab.getId() && tabIndex == 0) {
      tabIndex = 1;
      updateTabs();
      viewFlipper.setSelection(tabIndex);
    }
    // This is a separate if chain: tab clicks match none of its branches and fall through.
    if (v.getId() == emailGetCodeButton.getId()) {
      /** 获取邮箱验证码 */
      String email = emailInput.getText().toString();
      
      // Nothing is sent when checkEmail fails. Email requests use type "2", and phone requests use
      // type "1".
      if (presenter.checkEmail(email)) {
        emailAuthCodeInfo.setEmail(email);
        emailAuthCodeInfo.setType("2");
        
        // Email codes go through sendAlternateCode, while phone codes go through sendValidCode.
        presenter.sendAlternateCode(cpInfo, emailAuthCodeInfo);
      }
      
    } else if (v.getId() == emailSubmitButton.getId()) {
      
      String email = emailInput.getText().toString();
      // account is set before validation, so it holds the last submitted address even when
      // validation fails.
      account = email;
      String emailCode = emailCodeEdit.getText().toString();
      String password = emailPwdEdit.getText().toString();
      String rePwd = emailPwdConfirmEdit.getText().toString();
      
      // Email resets run ResetPwdWithAnimTask, while phone resets run the plain ResetPwdTask.
      if (presenter.validateEmailForm(email, emailCode, password, rePwd)) {
        /** 验证通过后，提交数据进行重置密码 */
        new ResetPwdWithAnimTask(this, password, email, emailCode)
            .execute(new Void[0]);
      } else {
        // On failure both password fields are cleared and focus returns to the first, while the
        // code and account are left as typed.
        emailPwdEdit.setText(null);
        emailPwdConfirmEdit.setText(null);
        emailPwdEdit.requestFocus();
      }
    }
    
    else if (v.getId() == telGetCodeButton.getId()) {
      /** 获取手机短信验证码 */
      String telNumber = telInput.getText().toString();
      
      // When the number fails validation no code is requested and telAuthCodeInfo keeps its
      // previous values.
      if (presenter.validateTelNumber(telNumber)) {
        telAuthCodeInfo.setTel(telNumber);
        telAuthCodeInfo.setType("1");
        
        presenter.sendValidCode(cpInfo, telAuthCodeInfo);
      }
      
    } else if (v.getId() == telSubmitButton.getId()) {
      /** 手机号重置密码 */
      
      String password = telPwdEdit.getText().toString();
      String rePwd = telPwdConfirmEdit.getText().toString();
      String authCode = telCodeEdit.getText().toString();
      String telNum = telInput.getText().toString();
      this.account = telNum;
      
      if (presenter.validateTelForm(telNum, authCode, password, rePwd)) {
        /** 验证通过后，提交数据进行重置密码 */
        new ResetPwdTask(this, password, telNum, authCode).execute(new Void[0]);
      } else {
        // Same failure handling as the email form: both password fields are cleared and focus
        // moves to telPwdEdit.
        telPwdEdit.setText(null);
        telPwdConfirmEdit.setText(null);
        telPwdEdit.requestFocus();
      }
    }
    
  }
  
  /**
   * Mode starts at 1, becomes 10 or 20 when the password or confirm field gains focus, and becomes
   * 2 once the code field has acted on it. Step is 1 after any touch, and 6 or 7 after the
   * password or confirm field gains focus.
   */
  private int emailFocusMode = 1;
  int emailFocusStep = 0;
  
  private int telFocusMode = 1;
  int telFocusStep = 0;
  
  /**
   * Every touch sets both steps to 1, so a focus move made by touch never triggers the redirect
   * back to a password field.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    emailFocusStep = 1;
    telFocusStep = 1;
    return super.dispatchTouchEvent(event);
  }
  
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // The branch runs when the code field gains focus with mode 10, or on any focus change of the
    // code field with mode 20. Setting mode to 2 makes it act once per password-field visit.
    // Example: a key move into emailPwdEdit sets mode 10 and step 6, then moving back to
    // emailCodeEdit without touching requests emailPwdEdit again.
    if (v.getId() == emailCodeEdit.getId()) {
      
      if (hasFocus && emailFocusMode == 10 || emailFocusMode == 20) {
        emailFocusMode = 2;
        
        if (emailFocusStep != 1) {
          if (emailFocusStep == 6) {
            emailPwdEdit.requestFocus();
          } else if (emailFocusStep == 7) {
            emailPwdConfirmEdit.requestFocus();
          }
        }
      }
      
    } else if (v.getId() == emailPwdEdit.getId()) {
      
      if (hasFocus) {
        emailFocusMode = 10;
        emailFocusStep = 6;
      }
      
    } else if (v.getId() == emailPwdConfirmEdit.getId()) {
      
      if (hasFocus) {
        emailFocusMode = 20;
        emailFocusStep = 7;
      }
      
    } else if (v.getId() == telCodeEdit.getId()) {
      
      // Same rule for the phone page: without a touch in between, focus goes back to telPwdEdit
      // for step 6 or telPwdConfirmEdit for step 7.
      if (hasFocus && telFocusMode == 10 || telFocusMode == 20) {
        telFocusMode = 2;
        
        if (telFocusStep != 1) {
          if (telFocusStep == 6) {
            telPwdEdit.requestFocus();
          } else if (telFocusStep == 7) {
            telPwdConfirmEdit.requestFocus();
          }
        }
      }
      
    } else if (v.getId() == telPwdEdit.getId()) {
      
      if (hasFocus) {
        telFocusMode = 10;
        telFocusStep = 6;
      }
      
    } else if (v.getId() == telPwdConfirmEdit.getId()) {
      
      if (hasFocus) {
        telFocusMode = 20;
        telFocusStep = 7;
      }
      
    }
  }
  
  /**
   * The count is boxed into msg.obj for onHandlerMessage; values of what other than 1 and 10 fall
   * through its switch unhandled.
   */
  @Override
  public void startCountDown(int what, int count) {
    sendMessage(what, Integer.valueOf(count));
  }
}
