/*
 * Screen for setting a payment password, confirmed by an SMS code. A FormValidator created in
 * createView checks the phone format, the code and that the two passwords match, and requests code
 * type "4". It drives a button countdown through startCountDown and handler message 1. On a valid
 * submit, PwdSetTask runs with the confirmed password and the code.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

public class PwdSettingActivity extends BaseActivity implements View.OnClickListener, CountDownListener {

    private View view;
    private EditText pwdFirstEditText;
    private EditText pwdSecondEditText;
    private Button submitButton;

    
    EditText telEditText;
    private Button getCodeButton;
    private EditText codeEditText;
    
    /**
     * Reused for every code request; only the phone number and type are set before each one.
     */
    AuthCodeInfo authCodeInfo = new AuthCodeInfo();
    CPInfo cpInfo;
    UserInfo userInfo;
    
	private FormValidator helper;
    
    @Override
    public String getActionTitle() {
        return getString("title_set_paypwd");
    }
    
    @Override
    public View createView() {
    	// Must run before any click, since both click paths use the validator; onDestroy
    	// unregisters the listener added here.
    	helper = new FormValidator(this);
    	helper.addCountDownListener(this);
    	
    	userInfo = AnzhiUserCenter.getInstance().getUserInfo();
    	cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
    	
        view = View.inflate(this, getLayoutId("anzhi_charge_pwd_setting"), null);
        pwdFirstEditText = (EditText) findViewByName(view, "pwd_first");
        pwdSecondEditText = (EditText) findViewByName(view, "pwd_yuan");

        submitButton = (Button) findViewByName(view, "submit");
        submitButton.setOnClickListener(this);
        
        telEditText = (EditText) findViewByName(view, "tel_et");
		// A phone number already on the account is filled in for the user, and the number typed in
		// the field is what is sent with a code request.
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getTel())) {
			telEditText.setText(userInfo.getTel());
		}
        getCodeButton = (Button) findViewByName(view, "getcode_tv");
        getCodeButton.setOnClickListener(this);
        codeEditText = (EditText)findViewByName(view, "code_edittext");

        
        return view;
    }
    
	@Override
	protected void onDestroy() {
		if (helper != null) {
			helper.removeCountDownListener(this);
		}
		super.onDestroy();
	}
	
    @SuppressLint("NewApi")
    public void onClick(View v) {
        if (v == submitButton) {
            String pwd = pwdFirstEditText.getText().toString();
            String pwdConfirm = pwdSecondEditText.getText().toString();
            String tel = userInfo != null && !TextUtils.isEmpty(userInfo.getTel()) ? userInfo.getTel() : telEditText.getText().toString();
            String code = codeEditText.getText().toString();
            
            // The code is checked before the passwords, so a bad code leaves both password fields
            // as they are.
            if (!helper.checkAuthCode(code)) {
            	return;
            }
            
            boolean valid = helper.checkPasswordConfirm(pwdConfirm, pwd);
            
            if (valid) {
            	PwdSetTask task = new PwdSetTask(this, pwdConfirm, code);
                task.execute();
            } else {
                // Both fields are cleared together when the passwords do not pass, so the user
                // re-enters both.
                pwdFirstEditText.setText(null);
                pwdSecondEditText.setText(null);
            }
        }else if (v == getCodeButton){
        	String tel = telEditText.getText().toString();
        	if (helper.checkTelFormat(tel)) {
        		authCodeInfo.setTel(tel);
    			// Type "4" is this screen's code type; the clear screen uses "5".
    			authCodeInfo.setType("4");
        		helper.requestPhoneAuthCode(cpInfo, authCodeInfo);
        	} else {
        		return;
        	}
        }
    }

    @Override
    public void onHandlerMessage(Message msg) {
    	Logger.error(PwdSettingActivity.class.getSimpleName(), "onHandlerMessage:" + this);
		switch (msg.what) {
		case 1:
			// The value is the remaining seconds; for example, a count starting at 60 shows
			// waiting text for 60, 59 and so on, one per second, then re-enables at 0.
			Integer time = (Integer) msg.obj;
			if (time == 0) {
				getCodeButton.setText(getString("get_authcode_txt"));
				getCodeButton.setEnabled(true);
				telEditText.setEnabled(true);
				getCodeButton.setFocusable(true);
				telEditText.setFocusable(true);
			}else {
				getCodeButton.setEnabled(false);
				getCodeButton.setFocusable(false);
				telEditText.setEnabled(false);
				telEditText.setFocusable(false);
				getCodeButton.setText(getString("get_authcode_waiting_txt", time));
				
				// The next tick carries time minus one and is posted one second later, so the
				// chain stops only when a message carries 0.
				Integer nextTime = time - 1;
				PwdSettingDelayedMessage message = new PwdSettingDelayedMessage(this, nextTime);
				postDelayed(message, 1000L);
			}
			break;

		default:
			break;
		}
    }
    
    @Override
    protected void changeButtonStatusByInput(int resId, CharSequence s) {
        // Only input in the first password field updates the submit button's state.
        if (pwdFirstEditText.getId() == resId) {
            this.changeButtonStatus(submitButton, s, 1);
        }
    }

	@Override
	public void startCountDown(int what, int initialValue) {
		// Forwards the validator's request into the handler so onHandlerMessage starts the
		// countdown with what and the initial value.
		this.sendMessage(what, Integer.valueOf(initialValue));
	}
}
