/*
 * Screen for clearing the payment password, confirmed by an SMS code of type "5". It mirrors the
 * password-setting screen: a FormValidator checks the phone and the code, requests the code and
 * starts a countdown. Handler message 1 disables the code button and phone field until the count
 * reaches 0. Submit needs only a valid code before PwdClearTask runs.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

public class PwdSettingClearActivity extends BaseActivity implements View.OnClickListener, CountDownListener {

    private View view;
    private Button submitButton;
    
    EditText telEditText;
    private Button getCodeButton;
    private EditText codeEditText;

    
    AuthCodeInfo authCodeInfo = new AuthCodeInfo();
    CPInfo cpInfo;
    private UserInfo userInfo;
	
	private FormValidator helper;
    
    @Override
    public String getActionTitle() {
        return getString("title_clear_paypwd");
    }

    @Override
    public View createView() {
    	helper = new FormValidator(this);
    	helper.addCountDownListener(this);
    	
    	userInfo = AnzhiUserCenter.getInstance().getUserInfo();
    	cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
    	
        view = View.inflate(this, getLayoutId("anzhi_charge_pwd_setting_clear"), null);
        
        telEditText = (EditText) findViewByName(view, "nameid_tel");
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getTel())) {
			// A phone number already on the account is logged and filled into the field.
			Logger.error(PwdSettingClearActivity.class.getSimpleName(), "clear pwd tel:" + userInfo.getTel());			telEditText.setText(userInfo.getTel());
		}
        getCodeButton = (Button) findViewByName(view, "getcode_tv");
        codeEditText = (EditText)findViewByName(view, "code_edittext");
        submitButton = (Button) findViewByName(view, "submit");
        
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        return view;
    }
    
	@Override
	protected void onDestroy() {
		if (helper == null) {
			// A validator is created here if createView never ran, so removeCountDownListener
			// always has an object to call.
			helper = new FormValidator(this);
		}
		helper.removeCountDownListener(this);
		super.onDestroy();
	}
	
    @Override
    public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Integer time = (Integer) msg.obj;
			// At 0 the button and phone field are enabled again; any other value keeps them
			// disabled and schedules the next value, one second later.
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

				Integer nextTime = time - 1;
				PwdClearDelayedMessage message = new PwdClearDelayedMessage(this, nextTime);
				postDelayed(message, 1000L);
			}
			break;

		default:
			break;
		}
    }

    public void onClick(View v) {
    	
    	if (v == getCodeButton){
    		String tel = telEditText.getText().toString();
    		if (helper.checkTelFormat(tel)) {
    			authCodeInfo.setTel(tel);
    			// Type "5" marks a clear request, unlike the "4" used when setting.
    			authCodeInfo.setType("5");
    			helper.requestPhoneAuthCode(cpInfo, authCodeInfo);
    		} else {
    			return;
    		}
    	} else if (v == submitButton){
    		String tel = userInfo != null && !TextUtils.isEmpty(userInfo.getTel()) ? userInfo.getTel() : telEditText.getText().toString();
    		String code = codeEditText.getText().toString();
            // Only the code is checked here, since there is no password to confirm.
            if (!helper.checkAuthCode(code)) {
            	return;
            }
            PwdClearTask task = new PwdClearTask(this, code);
            task.execute();
    	}
    }
    
	@Override
	public void startCountDown(int what, int initialValue) {
		// Passes the validator's countdown start into the handler as message what with the initial
		// seconds.
		this.sendMessage(what, Integer.valueOf(initialValue));
	}


}
