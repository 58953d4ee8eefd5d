/*
 * Unbinds a phone number from the current user by way of an SMS verification code. The stored
 * number is shown with its middle masked, the code request goes through the shared helper with
 * type "3", and the helper, holding this activity as its listener, can start a countdown that
 * arrives as handler message 1. The unbind button validates the stored number and typed code, then
 * starts the unbind task with both.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

public class UnbindTelActivity extends  BaseActivity implements  View.OnClickListener, CountDownListener{
	
	private View rootView;
	
	private Button bindButton;
	private EditText telEdit,codeEdit;
	private Button getCodeButton;
	UserInfo user;
	CPInfo cpInfo;
	AuthCodeInfo authCodeInfo = new AuthCodeInfo();

	/**
	 * Created and joined as listener in createView; onDestroy removes this activity from it.
	 */
	private CurrencyHelper presenter;

	@Override
	public String getActionTitle() {
		return getString("title_unbind_tel");
	}

	@Override
	public View createView() {
		presenter = new CurrencyHelper(this);
		presenter.addListener(this);
		user = AnzhiUserCenter.getInstance().getUserInfo();
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		rootView = View.inflate(this,getLayoutId("anzhi_update_bind_tel_clear"), null);
		bindButton=(Button)findViewByName(rootView,"bind_tv");
		telEdit=(EditText)findViewByName(rootView,"tel_et");
		codeEdit=(EditText)findViewByName(rootView, "code_et");
		getCodeButton=(Button)findViewByName(rootView,"getcode_b");
		// Shows the first three and last three digits with five stars between, for example
		// "13812345678" becomes "138*****678".
		telEdit.setText(user.tel.substring(0,3).concat("*****").concat(user.tel.substring(user.tel.length()-3)));
		getCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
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
			
			// The stored number is used for the request, not the masked text shown in the field.
			String tel=user.getTel();
				if(presenter.validateTelNumber(tel))
				{
					authCodeInfo.setTel(tel);
					authCodeInfo.setType("3");
					presenter.sendValidCode(cpInfo, authCodeInfo);
				}
		}
		else if(v==bindButton)
		{
			String vcode=codeEdit.getText().toString();
			String tel=user.getTel();
			// Validates the stored number with the typed code; the task gets both.
			if(presenter.validateTelAndPassword(tel, vcode))
			{
				new UnbindTelTask(this, tel,vcode).execute();
			}
		}
		
		
	}
	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {

		case 1:
		{
			// With countdown 60 the button and number field are locked and the waiting text shows
			// 60; a runnable is posted one second later with 59, and at 0 the controls and button
			// text are restored.
			Integer countdown = (Integer) msg.obj;
			if (countdown == 0) {
				getCodeButton.setText(getString("get_authcode_txt"));
				getCodeButton.setEnabled(true);
				telEdit.setEnabled(true);
				getCodeButton.setFocusable(true);
				telEdit.setFocusable(true);
			} else {
				getCodeButton.setEnabled(false);
				getCodeButton.setFocusable(false);
				telEdit.setEnabled(false);
				telEdit.setFocusable(false);
				getCodeButton.setText(getString("get_authcode_waiting_txt", countdown));
				final Integer nextCountDown = countdown - 1;
				this.postDelayed(new UnbindTelRunnable(this, nextCountDown), 1000);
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
