/*
 * Runs the user registration screen. It gathers the user name, two password entries, phone, SMS
 * code, email, welcome text, security question and answer, and an image verify code. Passwords are
 * typed in the PasswordHolder keyboard and copied back in onResume, where passwordState chooses
 * whether the result fills the first entry or the confirmation. checkRegisterForm validates the
 * form and startUserNameCheck asks the server about the name. netConnectFinish then sends the
 * registration on a free name, and on success sets registSuccess and opens LoginActivity. Request
 * fields are reset to null once their result is handled.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.unionpay.upomp.tbow.network.upay.UPay_5_1_Register;
import com.unionpay.upomp.tbow.network.upay.UPay_5_8_UserName_Repeated_Checkout;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_Config;
import com.unionpay.upomp.tbow.utils.UPay_User;

import java.util.ArrayList;

public class RegisterActivity extends BaseTabActivity {
	
	private Button registerButton;
	RelativeLayout securityTextLayout;
	
	private Button loginButton;
	
	Button getShortMessageButton;
	EditText shortMessageField;
	
	public static boolean registSuccess;
	
	private Button passwordButton;
	private Button passwordConfirmButton;
	/**
	 * 0 sends the next keyboard result to the password, 1 sends it to the confirmation, and other
	 * values discard it.
	 */
	byte passwordState = 0;
	
	EditText emailField;
	EditText welcomeTextField;
	
	private ImageButton agreementImageButton;
	private CheckBox agreementCheckBox;
	
	Button securityTextButton;
	EditText securityTextField;
	private EditText securityAnswerField;
	String secureQuestion = "";
	
	UPay_User user;
	
	EditText usernameField;
	EditText phoneNumField;
	
	/**密码**/
	char[] password = null;
	/**
	 * Both arrays are filled in onResume and also set as user.newPass and user.newPassAgain, which
	 * checkRegisterForm compares.
	 */
	char[] passwordAgain = null;
	
	/**验证码控件***/
	protected VerifyCodeHelper mImageVerifyCode1;

	/**弹出式验证码Dialog控件***/
	private int[] verifyViewIds = {
		MyBaseActivity.getResourceId("id", "et_verify_num"),
		MyBaseActivity.getResourceId("id", "img_verify_num"),
		MyBaseActivity.getResourceId("id", "progressbar_verify_num")
	};
	
	String[] questionItems;
	private UPay_5_1_Register registerRequest;
	UPay_5_8_UserName_Repeated_Checkout checkUserNameRequest;
	
	/**
	 * Set by markVerifyCodeSkipped and cleared on every onResume, so it spares only one reload of
	 * the verify image.
	 */
	boolean verifyCodeSkipped = false;
	
	/**
	 * Passed to btnCountDown on each onResume.
	 */
	public Handler myBtnMessageHandler = new RegisterMessageHandler(this);
	
	public RegisterActivity()
	{
		new ArrayList<String>();
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_register"));
        
        registerButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "button_user_register"));
        securityTextLayout = (RelativeLayout)findViewById(MyBaseActivity.getResourceId("id", "layout_userdefined_Security_text"));
        
        loginButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "button_login"));
        
        usernameField = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_username"));
        
		passwordButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "button_pw"));
		passwordConfirmButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "button_pw_confirm"));
		
		phoneNumField = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_phonenum"));
		shortMessageField = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_verify"));
		getShortMessageButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "button_get_shortmessage_verifynum"));
		
		emailField = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_mailadress"));
		welcomeTextField = (EditText)findViewById(MyBaseActivity.getResourceId("id", "tv_welcome_text"));
		
		securityTextButton = (Button)findViewById(MyBaseActivity.getResourceId("id", "button_Security_text"));
		securityTextField = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_userdefined_Security_text"));
		securityAnswerField = (EditText)findViewById(MyBaseActivity.getResourceId("id", "et_Security_text_answer"));
		
		agreementImageButton = (ImageButton)findViewById(MyBaseActivity.getResourceId("id", "imgbutton_user_agreement"));
		agreementCheckBox = (CheckBox)findViewById(MyBaseActivity.getResourceId("id", "checkbox_user_agreement"));
		
		/**初期化****/
		mImageVerifyCode1=new VerifyCodeHelper(RegisterActivity.this,verifyViewIds);
		
		
		user = new UPay_User();
		user.newPass = null;
		user.Password = null;
		
		agreementImageButton.setOnClickListener(new OpenUaPageClickListener(RegisterActivity.this));
		loginButton.setOnClickListener(new ReturnToUmListener(RegisterActivity.this));
		registerButton.setOnClickListener(new UrSubmitClickListener(RegisterActivity.this));
		securityTextButton.setOnClickListener(new QuestionDialogClickListener(RegisterActivity.this));
		passwordButton.setOnClickListener(new OpenPasswordCardPageClickListener(RegisterActivity.this));
		passwordConfirmButton.setOnClickListener(new OpenPasswordPageListener(RegisterActivity.this));
		getShortMessageButton.setOnClickListener(new SendVerifyCodeClickListener(RegisterActivity.this));
		
		// The option is added to the shared static list only when missing, so re-creating the
		// screen does not add it twice; questionItems is a snapshot taken afterwards.
		if (!UPay_Config.arrayList_default_question.contains("自定义问题"))
		{
			UPay_Config.arrayList_default_question.add("自定义问题");
		}
		int tempSize = UPay_Config.arrayList_default_question.size();
		
		questionItems = (String[])UPay_Config.arrayList_default_question.toArray(new String[tempSize]);
		
		// Cleared on each creation; only a successful register response in netConnectFinish sets
		// it.
		registSuccess = false;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Tab3ClickListener reads this flag when deciding whether to start LoginActivity.
		LoginActivity.Tab2UserMainIsLive = false;
		
		setImageButtonState(1);
		titleBar_name.setText(getTitleName(8));
		
		
		/**重新加载图片**/
		if(!PasswordHolder.isChangePasswordOk && !verifyCodeSkipped)
		{
			// The image is not reloaded when returning with a keyboard result, or on the first
			// resume after markVerifyCodeSkipped.
			mImageVerifyCode1.onStart();
		}
		verifyCodeSkipped = false;
		
		if(PasswordHolder.isChangePasswordOk)
		{
			String passwordText = "";
			if (passwordState == 0) 
			{			
				// Copies the first passwordCharLength characters of the keyboard buffer, and the
				// button shows one star per character, so 6 characters show ******.
				password = new char[PasswordHolder.passwordCharLength];
				
				PasswordHolder.isChangePasswordOk = false;
				
				for(int i = 0; i < password.length; i++)
				{
					password[i] = PasswordHolder.passwordChar[i];
					passwordText = passwordText + "*";
				}
				
				user.newPass = password;
				
				passwordButton.setText(passwordText);
			} 
			else if (passwordState == 1) 
			{			
				passwordAgain = new char[PasswordHolder.passwordCharLength];
				
				PasswordHolder.isChangePasswordOk = false;
				
				for(int i = 0; i < passwordAgain.length; i++)
				{					
					passwordAgain[i] = PasswordHolder.passwordChar[i];
					passwordText = passwordText + "*";
				}
				
				user.newPassAgain = passwordAgain;
				
				passwordConfirmButton.setText(passwordText);				
			}
			// Cleared in every case, so with a passwordState other than 0 or 1 the result is
			// dropped, and a later resume does not copy it again.
			PasswordHolder.isChangePasswordOk = false;
		}
		
		btnCountDown(myBtnMessageHandler);		
	}
	
	@Override
	public void onMyBackPressed()
	{
		// When reached from login, back starts LoginActivity and finishes this screen instead of
		// using the default handling.
		if(LoginActivity.fromLogin)
		{
			Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		
		super.onMyBackPressed();
	}
	
	final boolean isInputValid()
	{
		// Checks stop at the first failure; a failed image code shows no toast here.
		if(!isGoodWelcomeText(securityAnswerField.getText().toString()))
		{
			ToastInfoDES3(TextAll.ToastInfoText[14]);
			return false;
		}
		
		if(!viableVerifyCode(mImageVerifyCode1.getEnterVerifyCode()))
		{
			return false;
		}
		
		if (!agreementCheckBox.isChecked()) 
		{
			ToastInfoDES3(TextAll.ToastInfoText[16]);
    		return false;
		}
		return true;
	}

	@Override
	public void tab1Button()
	{
		
	}
	
	@Override
	public void tab2Button()
	{
		
	}
	
	@Override
	public void tab3Button()
	{
		
	}
	
	@Override
	protected void netConnectFinish()
	{
		// When timeoutExitDialog returns true, none of the results below are handled.
		if(timeoutExitDialog()){return;}
		
		if(mImageVerifyCode1.isFinishURL()){
			mImageVerifyCode1.setFinishURL();
		}
		
		// The register, SMS code and user name results are each checked in turn, then reset to
		// null.
		if(registerRequest != null)
		{
    		if(registerRequest.getIsRequestOk())
    		{
    			registSuccess = true;
    			
    			Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
    			startActivity(intent);
    			finish();
    			
    			registerRequest = null;
    			
    			netConnectProgressCancel();
    		}
    		else 
    		{
    			// A failed registration always loads a new verify image; the error toast is
    			// skipped when isMyCancel is set.
    			if(!registerRequest.isMyCancel)
    			{
    				ToastInfo(registerRequest.getRespDesc());
    			}
    			registerRequest = null;
    			netConnectProgressCancel();
    			
    			mImageVerifyCode1.onStart();
    		}
		}		
		
		if(getShortMessage != null)
		{
    		if(getShortMessage.getIsRequestOk())
    		{    			
    			getShortMessage = null;
    			
    		}
    		else 
    		{
    			ToastInfo(getShortMessage.getRespDesc());
    			getShortMessage = null;
    			
    		}
		}
		
		
		//check uname
		if(checkUserNameRequest != null)
		{
    		if(checkUserNameRequest.getIsRequestOk())
    		{
    			// An empty str_IsExist only closes the progress display. "0" builds the user and
    			// sends the registration without closing it, and any other value shows an error
    			// alert.
    			if(!checkUserNameRequest.str_IsExist.equals(""))
    			{
    				if(checkUserNameRequest.str_IsExist.equals("0"))
    				{
        				user.Name = usernameField.getText().toString();
        				// The password comes from the keyboard result; checkRegisterForm has already
        				// matched it against the confirmation.
        				user.Password = user.newPass;
        				user.MobileNumber = phoneNumField.getText().toString();
        				user.Email = emailField.getText().toString();
        				user.Welcome = welcomeTextField.getText().toString();
        				user.SecureQuestion = secureQuestion;
        				user.Answer = securityAnswerField.getText().toString();
        				
        				// The SMS code and the entered image code are sent with the registration.
        				user.MobileMac = shortMessageField.getText().toString();
        				
        				user.ValidateCode = mImageVerifyCode1.getEnterVerifyCode();

        				registerRequest = new UPay_5_1_Register(user);
        				
        				if(!startNetConnect(registerRequest))
        				{
        					registerRequest = null;
        				}
    				}
    				else
    				{
    					LoginActivity.showErrorAlert(RegisterActivity.this, (byte) 0, (byte) 21);
    					netConnectProgressCancel();
    				}
    				
    				checkUserNameRequest.str_IsExist = "";
    			}
    			else
    			{
    				netConnectProgressCancel();
    			}
    			checkUserNameRequest = null;
    			
    			return;
    		}
    		else 
    		{
    			ToastInfo(checkUserNameRequest.getRespDesc());
    			checkUserNameRequest = null;
    			netConnectProgressCancel();
    		}
		}
	}
	
	@Override
	protected void netConnectFinish_NetVerifyCode(){
		// The verify-code hooks for finish, timeout and connect error each clear the helper's
		// finish marker when isFinishURL reports it.
		if(timeoutExitDialog_NetVerifyCode()){return;}
		
		if(mImageVerifyCode1.isFinishURL()){
			mImageVerifyCode1.setFinishURL();
		}
	}
	
	@Override
	protected void timeoutManage_NetVerifyCode(){
		if(mImageVerifyCode1.isFinishURL()){
			mImageVerifyCode1.setFinishURL();
		}
	}
	
	@Override
	protected void connectErrorManage_NetVerifyCode(){
		if(mImageVerifyCode1.isFinishURL()){
			mImageVerifyCode1.setFinishURL();
		}
	}
	
	/** Keeps the verify code image from reloading on the next resume. */
	static void markVerifyCodeSkipped(RegisterActivity activity, boolean skipped)
	{
		activity.verifyCodeSkipped = true;
	}
	
	/** Checks every registration field and shows a toast for the first invalid one. */
	static boolean checkRegisterForm(RegisterActivity activity)
	{
		// The checks run in a fixed order and only the first failure is reported, ending with
		// isInputValid.
		if (activity.viableRegisteUsername(activity.usernameField.getText().toString()))
		{
			if (viableUserPW(activity.user.newPass))
			{
				if (viableUserPW(activity.user.newPassAgain))
				{
					// String.valueOf on the char arrays compares their contents: abc123 against
					// abc124 differ and show ToastInfoText[28].
					if (String.valueOf(activity.user.newPass).equals(String.valueOf(activity.user.newPassAgain)))
					{
						// No toast is shown here when the phone, SMS code or email check fails.
						if (activity.viablePhoneNum(activity.phoneNumField.getText().toString())
								&& activity.viableShortMessage(activity.shortMessageField.getText().toString())
								&& activity.viableEmail(activity.emailField.getText().toString()))
						{
							if (isGoodWelcomeText(activity.welcomeTextField.getText().toString()))
							{
								// The chosen question is read from the button's label.
								if (isGoodWelcomeText(activity.securityTextButton.getText().toString()))
								{
									// The custom question text is checked only while its
									// layout is shown.
									if (activity.securityTextLayout.getVisibility() == View.VISIBLE)
									{
										if (isGoodWelcomeText(activity.securityTextField.getText().toString()))
										{
											if (activity.isInputValid())
											{
												return true;
											}
										}
										else
										{
											activity.ToastInfoDES3(TextAll.ToastInfoText[13]);
										}
									}
									else if (activity.isInputValid())
									{
										return true;
									}
								}
								else
								{
									activity.ToastInfoDES3(TextAll.ToastInfoText[49]);
								}
							}
							else
							{
								activity.ToastInfoDES3(TextAll.ToastInfoText[12]);
							}
						}
					}
					else
					{
						activity.ToastInfoDES3(TextAll.ToastInfoText[28]);
					}
				}
				else
				{
					activity.ToastInfoDES3(TextAll.ToastInfoText[27]);
				}
			}
			else
			{
				activity.ToastInfoDES3(TextAll.ToastInfoText[55]);
			}
		}
		return false;
	}
	
	/** Asks the server whether the entered user name is already taken. */
	static void startUserNameCheck(RegisterActivity activity)
	{
		// The name is stored on user before the request is built from it; if the start fails, the
		// field is reset so netConnectFinish ignores it.
		activity.user.Name = activity.usernameField.getText().toString();
		activity.checkUserNameRequest = new UPay_5_8_UserName_Repeated_Checkout(activity.user);
		if (!activity.startNetConnect(activity.checkUserNameRequest))
		{
			activity.checkUserNameRequest = null;
		}
	}
}
