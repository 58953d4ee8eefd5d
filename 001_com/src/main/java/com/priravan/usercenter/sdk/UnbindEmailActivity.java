/*
 * Unbinds an email address from the current user by way of an email verification code. The address
 * is shown masked, the code request goes through the shared helper with type "1", and the helper,
 * holding this activity as its listener, can start a countdown that arrives as handler message 10.
 * The unbind button validates the stored address and typed code, then starts the unbind task.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

public class UnbindEmailActivity extends  BaseActivity implements  View.OnClickListener, CountDownListener{
	
	private View rootView;
	
	private Button bindButton;
	private EditText codeEdit,emailEdit;
	private Button getCodeButton;
	AuthCodeInfo authCodeInfo = new AuthCodeInfo();
	UserInfo user;
	CPInfo cpInfo;

	/**
	 * Created and joined as listener in createView; onDestroy removes this activity from it.
	 */
	private CurrencyHelper presenter;


	@Override
	public String getActionTitle() {
		return getString("title_unbind_email");
	}

	@Override
	public View createView() {
		presenter = new CurrencyHelper(this);
		presenter.addListener(this);
		user = AnzhiUserCenter.getInstance().getUserInfo();
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		rootView = View.inflate(this,getLayoutId("anzhi_update_bind_email_clear"), null);
		bindButton=(Button)findViewByName(rootView,"bind_tv");
		codeEdit=(EditText)findViewByName(rootView,"code_et");
		getCodeButton=(Button)findViewByName(rootView,"getcode_b");
		emailEdit=(EditText)findViewByName(rootView, "email_et");
		
		bindButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		if(user!=null)
		{
			emailEdit.setText(user.email.substring(0,Math.min(3,user.email.indexOf("@"))).concat("****").concat(user.email.substring(user.email.indexOf("@"))));
		}
		return rootView;
	}

	@Override
	protected void onDestroy() {
		// Makes sure a helper exists before removing the listener, in case createView never ran.
		if (presenter == null) {
			presenter = new CurrencyHelper(this);
		}
		presenter.removeListener(this);
		super.onDestroy();
	}

	public void onClick(View v) {
		if(v==getCodeButton)
		{
			// The code goes to the user's stored address, not to the masked text in the field.
			if(presenter.checkEmail(user.getEmail()))
			{
				authCodeInfo.setEmail(user.getEmail());
				authCodeInfo.setType("1");
				presenter.sendAlternateCode(cpInfo, authCodeInfo);
			}
		}
		else if(v==bindButton)
		{
			String vcode=codeEdit.getText().toString();

			// Checks the stored address together with the typed code before the task starts.
			if(presenter.validateEmailAndPassword(user.getEmail(), vcode))
			{
				new UnbindEmailTask(this,vcode).execute();
			}
		}
		
		
	}
	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
			case 10:
			{
				// With countdown 60 the button and address field are locked and the waiting text
				// shows 60; a runnable is posted one second later with 59, and at 0 the controls
				// and button text are restored.
				Integer countdown = (Integer) msg.obj;
				if (countdown == 0) {
					getCodeButton.setText(getString("get_authcode_txt"));
					getCodeButton.setEnabled(true);
					emailEdit.setEnabled(true);
					getCodeButton.setFocusable(true);
					emailEdit.setFocusable(true);
				} else {
					getCodeButton.setEnabled(false);
					emailEdit.setEnabled(false);
					getCodeButton.setFocusable(false);
					emailEdit.setFocusable(false);
					getCodeButton.setText(getString("get_authcode_waiting_txt", countdown));
					final Integer nextCountDown = countdown - 1;
					this.postDelayed(new UnbindEmailRunnable(this, nextCountDown), 1000);
				}
			}
			break;
	
			default:
			break;
	
		}
	}
	@Override
	public void startCountDown(int what, int countdown) {
		sendMessage(what, countdown);
	}

}
