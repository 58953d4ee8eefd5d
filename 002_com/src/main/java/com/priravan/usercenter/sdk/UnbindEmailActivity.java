/*
 * Screen for removing the email bound to the current user, proved by a code sent to that email.
 * The address comes from AnzhiUserCenter's user info, is shown masked, and is the one checked and
 * used for the code request; the typed code then goes to UnbindEmailTask. Countdown values come in
 * through startCountDown, and onHandlerMessage acts on them for message code 10, locking the code
 * button until zero.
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

public class UnbindEmailActivity extends BaseActivity implements
		OnClickListener, CountDownListener {

	private View rootView;

	private Button bindButton;
	private EditText codeEdit;
	private Button getCodeButton;
	private EditText emailEdit;
	UserInfo userInfo;
	CPInfo cpInfo;
	AuthCodeInfo authCodeInfo = new AuthCodeInfo();
	
	private FormValidator checker;
	
	public String getActionTitle() {

		return this.getString("title_unbind_email");
	}

	public View createView() {
		checker = new FormValidator(this);
		checker.addCountDownListener(this);
		
		userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		cpInfo = AnzhiUserCenter.getInstance().getCPInfo();
		rootView = View.inflate(this, this.getLayoutId("anzhi_update_bind_email_clear"), null);
		bindButton = findViewByName(rootView, "bind_tv");
		codeEdit = findViewByName(rootView, "code_et");
		getCodeButton = findViewByName(rootView, "getcode_b");
		emailEdit = findViewByName(rootView, "email_et");

		bindButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);

		if (userInfo != null) {
			emailEdit.setText(userInfo.email.substring(0, Math.min(3, userInfo.email.indexOf("@"))).concat("****")
					.concat(userInfo.email.substring(userInfo.email.indexOf("@"))));
		}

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
	
	@Override
	public void onHandlerMessage(Message msg) {

		switch (msg.what) {

		case 10:
			Integer counter = (Integer) msg.obj;
			// At zero the code button and email field are usable again. Otherwise they stay locked
			// while the label shows the seconds left and the value minus one is posted with a 1000
			// ms delay.
			if (counter.intValue() == 0) {

				getCodeButton.setText(this.getString("get_authcode_txt"));

				getCodeButton.setEnabled(true);
				emailEdit.setEnabled(true);
				getCodeButton.setFocusable(true);
				emailEdit.setFocusable(true);
			} else {
				getCodeButton.setEnabled(false);
				emailEdit.setEnabled(false);
				getCodeButton.setFocusable(false);
				emailEdit.setFocusable(false);
				getCodeButton.setText(this.getString("get_authcode_waiting_txt",counter));
				counter = counter.intValue() - 1;
				this.postDelayed(new UnbindEmailMessage(this,counter), 1000);
			}

			break;

		default:
			break;
		}

	}
	
	public void startCountDown(int what,int seconds)
	{
		sendMessage(what, seconds);
	}
	
	public void onClick(View v) {

		if (v == this.getCodeButton)
		{
			
			// The request uses the stored email, not the masked text in the field, with type "1".
			if (checker.checkEmail(userInfo.getEmail()))
			{
				authCodeInfo.setEmail(userInfo.getEmail());
				authCodeInfo.setType("1");
				checker.requestEmailAuthCode(cpInfo, authCodeInfo);
			}

		}
		else if (v == bindButton)
		{

			String authCode = codeEdit.getText().toString();
			String email = userInfo.getEmail();
			// Both the stored email and the typed code must pass before the task starts.
			if (!checker.checkEmailAndAuthCode(email, authCode))
			{
				return;
			}

			new UnbindEmailTask(this, authCode).execute();

		}
	}

}
