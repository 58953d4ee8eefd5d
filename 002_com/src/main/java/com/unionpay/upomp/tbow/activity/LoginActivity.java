/*
 * Login screen. The user name comes from an auto-complete field seeded with earlier names, the
 * password from the shared keypad buffer, and an image verification code from VerifyCodeHelper.
 * Static flags let other screens say where they came from. A successful login opens the bank card
 * list or the user info screen, depending on fromTab3CardMain, and then finishes this screen.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.unionpay.upomp.tbow.network.upay.UPay_5_2_Login;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class LoginActivity extends BaseTabActivity {

    private Button btnRegister;
    private Button btnForgetPw;
    private Button btnLoginPw;
    /**
     * Password returned by the keypad; stays null until the keypad reports a finished entry.
     */
    char[] passwordChars = null;

    @SuppressWarnings("WeakerAccess")
	AutoCompleteTextView loginNameEdit;
    private Button btnLogin;

    protected VerifyCodeHelper mImageVerifyCode1;

    private int[] verifyIds = new int[]{
            MyBaseActivity.getResourceId("id", "edittext_verify_num"),
            MyBaseActivity.getResourceId("id", "login_verify_num_img"),
            MyBaseActivity.getResourceId("id", "login_verify_num_progress")
    };

    public UPay_5_2_Login mLogin;

    /**
     * Static flags shared with other activities: fromTab3CardMain picks the page opened after
     * login, and Tab2UserMainIsLive is set true in onCreate and false by
     * GetPasswordActivity.onResume.
     */
    protected static boolean fromLogin = false;
    protected static boolean fromTab3CardMain = false;
    protected static boolean Tab2UserMainIsLive = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_login"));

        btnRegister = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_register"));
        btnForgetPw = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_forgetpw"));
        btnLogin = (Button) findViewById(MyBaseActivity.getResourceId("id", "button_login"));

        btnLoginPw = (Button) findViewById(MyBaseActivity.getResourceId("id", "button__loginpw"));

        mImageVerifyCode1 = new VerifyCodeHelper(this, verifyIds);
        btnRegister.setOnClickListener(new OpenUrFromLoginListener(this));
        btnLoginPw.setOnClickListener(new OpenPasswordCardFromUmListener(this));
        btnLogin.setOnClickListener(new LoginSubmitClickListener(this));
        btnForgetPw.setOnClickListener(new OpenUpPageClickListener(this));
        // RegisterActivity's success flag triggers a one-time alert and is reset right away, so
        // recreating this screen does not show the alert again.
        if (RegisterActivity.registSuccess) {
            LoginActivity.showErrorAlert(this, (byte) 1, (byte) 15);
            RegisterActivity.registSuccess = false;
        }
        // Suggestions come from the inherited oldUserName list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, oldUserName);
        loginNameEdit = (AutoCompleteTextView) findViewById(MyBaseActivity.getResourceId("id", "edittext_loginname"));

        //用适配器将历史用户名写入到AutoCompleteTextView中
        loginNameEdit.setAdapter(adapter);
        //标记已经到达登陆页
        Tab2UserMainIsLive = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        setImageButtonState(1);
        titleBar_name.setText(getTitleName(9));
        // The image code is reloaded on each resume except when coming back from the keypad with a
        // finished password.
        if (!(PasswordHolder.isChangePasswordOk)) {
            mImageVerifyCode1.onStart();
        }
        if (PasswordHolder.isChangePasswordOk) {//这里得到密码后对相对应的密码框赋值
            // Copies passwordCharLength characters and shows one asterisk for each, e.g. 8
            // characters become "********".
            passwordChars = new char[PasswordHolder.passwordCharLength];
            PasswordHolder.isChangePasswordOk = false;
            String sTemp = "";
            for (int i = 0; i < passwordChars.length; i++) {
                passwordChars[i] = PasswordHolder.passwordChar[i];
                sTemp += "*";
            }
            btnLoginPw.setText(sTemp);
        }

        // Unlike the copy above, the wipe runs on every resume, so the shared buffer is filled
        // with '9' and its length zeroed even when nothing was entered.
        for (int i = 0; i < PasswordHolder.passwordChar.length; i++)
            PasswordHolder.passwordChar[i] = '9';//清空
        PasswordHolder.passwordCharLength = 0;
    }

    @Override
    public void onMyBackPressed() {
        exitDialog();
    }


    @Override
    protected void netConnectFinish() {
        if (timeoutExitDialog())
            return;
        if (mLogin != null) {
            if (mLogin.getIsRequestOk()) {
                // fromTab3CardMain is read before it is reset; setUserIsLogin(true) then records
                // the login, and finish() takes the login screen off the back stack.
                if (fromTab3CardMain) {
                    Intent myIntent = new Intent(this, BankCardListActivity.class);
                    startActivity(myIntent);
                } else {
                    Intent myIntent = new Intent(this, UserInfoActivity.class);
                    startActivity(myIntent);
                }
                fromTab3CardMain = false;
                setUserIsLogin(true);//设置为已经登陆
                finish();
                mLogin = null;
                netConnectProgressCancel();
            } else {
                if (!mLogin.isMyCancel)
                    ToastInfo(mLogin.getRespDesc());
                mLogin = null;
                netConnectProgressCancel();
                // A failed login loads a fresh image code, so the next attempt needs a new code.
                mImageVerifyCode1.onStart();
            }
        }
    }

    @Override
    protected void netConnectFinish_NetVerifyCode() {
        if (timeoutExitDialog_NetVerifyCode())
            return;

        // Marks the verification image download finished the same way on success, on timeout and
        // on connect error.
        if (mImageVerifyCode1.isFinishURL()) {
            mImageVerifyCode1.setFinishURL();
        }
    }

    @Override
    protected void timeoutManage_NetVerifyCode() {
        if (mImageVerifyCode1.isFinishURL()) {
            mImageVerifyCode1.setFinishURL();
        }
    }

    @Override
    protected void connectErrorManage_NetVerifyCode() {
        if (mImageVerifyCode1.isFinishURL()) {
            mImageVerifyCode1.setFinishURL();
        }
    }

    @Override
    public void tab1Button() {
        //不处理
    }

    @Override
    public void tab2Button() {
        //不处理
    }

    @Override
    public void tab3Button() {
        //不处理
    }

}
