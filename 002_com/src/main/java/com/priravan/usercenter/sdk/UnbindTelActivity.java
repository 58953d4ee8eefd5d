/*
 * Screen for removing the phone number bound to the current user, proved by a code sent to that
 * number. The number comes from AnzhiUserCenter's user info and is shown masked. That same number
 * is validated for the code request and passed with the typed code to UnbindTelTask. Countdown
 * values come in through startCountDown and are handled by onHandlerMessage for message code 1.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

public class UnbindTelActivity extends BaseActivity implements OnClickListener, CountDownListener {
	private View rootView;
	private Button bindButton;
	private EditText telEdit;
	private EditText codeEdit;
	private Button getCodeButton;
	UserInfo userInfo;
	CPInfo cpInfo;
	AuthCodeInfo authCodeInfo = new AuthCodeInfo();
	
	private FormValidator checker;
	
	public String getActionTitle() {
		return this.getString("title_unbind_tel");
	}

	public View createView() {
		checker = new FormValidator(this);
		checker.addCountDownListener(this);
		
		userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		
		rootView = View.inflate(this, this.getLayoutId("anzhi_update_bind_tel_clear"), null);
		bindButton = findViewByName(rootView, "bind_tv");
		telEdit = findViewByName(rootView, "tel_et");
		codeEdit = findViewByName(rootView, "code_et");
		getCodeButton = findViewByName(rootView, "getcode_b");
		// Shows the first three and last three digits around five asterisks: "12345678901" becomes
		// "123*****901".
		telEdit.setText(userInfo.tel.substring(0, 3).concat("*****").concat(userInfo.tel.substring(userInfo.tel.length() - 3)));
		
		getCodeButton.setOnClickListener(this);
		bindButton.setOnClickListener(this);
		
		return rootView;
	}
	
	@Override
	protected void onDestroy()
	{
	 // A validator is created when createView never ran, so removeCountDownListener always has an
	 // object to be called on.
	 if(checker==null)
		 {
		 	checker = new FormValidator(this);
		 }
		 checker.removeCountDownListener(this);

		 super.onDestroy();
	};
	
	public void onClick(View v) {

		if (v == this.getCodeButton)
		{
			String tel = userInfo.getTel();
			// The request uses the stored number with type "3"; an invalid number sends nothing.
			if (checker.checkTelFormat(tel))
			{
				this.authCodeInfo.setTel(tel);
				this.authCodeInfo.setType("3");
				checker.requestPhoneAuthCode(cpInfo, authCodeInfo);
			}

		}
		else if (v == bindButton)
		{
			String authCode = codeEdit.getText().toString();
			String tel = userInfo.getTel();
			// The stored number and the typed code must both pass before UnbindTelTask starts.
			if (!checker.checkTelAndAuthCode(tel, authCode))
			{
				return;
			}

			new UnbindTelTask(this, tel, authCode).execute();

		}

	}
	@Override
	public void onHandlerMessage(Message msg) {

		switch (msg.what) {
		case 1:
			Integer counter = (Integer) msg.obj;
			// At zero the code button and phone field unlock. Otherwise they stay locked, the
			// label shows the seconds left, and the value minus one is posted with a 1000 ms
			// delay, e.g. 30 shows 30 and posts 29.
			if (counter.intValue() == 0) {
				getCodeButton.setText(this.getString("get_authcode_txt"));
				getCodeButton.setEnabled(true);
				telEdit.setEnabled(true);
				getCodeButton.setFocusable(true);
				telEdit.setFocusable(true);
			} else {
				getCodeButton.setEnabled(false);
				getCodeButton.setFocusable(false);
				telEdit.setEnabled(false);
				telEdit.setFocusable(false);
				
				getCodeButton.setText(this.getString("get_authcode_waiting_txt",counter));
				counter = counter.intValue() - 1;
				this.postDelayed(new UnbindTelMessage(this,counter), 1000);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Forwards the validator's message code and start value to sendMessage; onHandlerMessage acts
	 * only on code 1.
	 */
	public void startCountDown(int what,int seconds)
	{
		sendMessage(what, seconds);
	}
}
