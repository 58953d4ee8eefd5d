/*
 * Signed-in user screen with three panels switched by title buttons: account details, password
 * change and mobile number change. Its fields read from the shared mUPay_User object. Every
 * password is entered on the keypad screen, and onResume stores the result in one of four slots
 * picked by passStep. netConnectFinish handles the password-change, number-change and SMS
 * requests; on success it copies the new password or number into mUPay_User, clears the form and
 * returns to the details panel. Two countdown handlers are passed to btnCountDown on every resume.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_5_5_Change_Password;
import com.unionpay.upomp.tbow.network.upay.UPay_5_6_Change_Mobile_Number;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class UserInfoActivity extends BaseTabActivity {
    RelativeLayout layoutUserInfo;
    RelativeLayout layoutChangePass;
    RelativeLayout layoutChangePhone;

    Button btnMyInfo;
    Button btnChangePass;
    Button btnChangePhone;
    private TextView welcomeText;
    private TextView realUsernameText;
    private TextView realPhoneNumText;
    private TextView realMailText;
    EditText shortMessageChangePassEdit;
    private TextView phoneNumChangePassText;
    private Button btnOldPass;
    private Button btnNewPass;
    private Button btnNewPassAgain;
    private Button btnConfirmChangePass;
    @SuppressWarnings("WeakerAccess")
	Button btnGetShortMessageChangePass;
    /**
     * Slot for the next keypad result: 0 is the old password, 1 the new password, 2 the
     * confirmation, and any other value the password on the change-number panel.
     */
    byte passStep = 0;
    char[] oldPassChars = null;
    char[] newPassChars = null;
    char[] newPassAgainChars = null;
    char[] phonePassChars = null;
    UPay_5_5_Change_Password changePassRequest;
    private TextView realUsernamePhoneText;
    private TextView realOldPhoneText;
    EditText oldPhoneEdit;
    EditText newPhoneEdit;
    EditText shortMessageChangePhoneEdit;
    private Button btnPassChangePhone;
    @SuppressWarnings("WeakerAccess")
	Button btnGetShortMessagePhone;
    private Button btnConfirmPhone;
    UPay_5_6_Change_Mobile_Number changePhoneRequest;
    /**
     * Local copy of the login password, taken in onCreate and replaced when a password change
     * succeeds.
     */
    private char[] passwordChars = null;

    public Handler myBtnMessageHandler = new SecondCountdownHandler(this);
    public Handler myBtnMessageHandler2 = new CountdownHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_info_main"));
        welcomeText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_welcome_text"));
        realUsernameText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_username"));
        realPhoneNumText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_phonenum"));
        realMailText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_mail"));

        layoutUserInfo = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_userinfo"));
        layoutChangePass = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_userchangepass"));
        layoutChangePhone = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_changephone"));

        btnMyInfo = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_title_myinfo"));
        btnChangePass = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_title_changepass"));
        btnChangePhone = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_title_change_phone_num"));

        // Welcome text, name and e-mail are set once here; the masked phone number is set in
        // onResume and again after a number change.
        welcomeText.setText("页面欢迎语：" + mUPay_User.Welcome);
        realUsernameText.setText(mUPay_User.Name);
        realMailText.setText(mUPay_User.Email);
        shortMessageChangePassEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_changepass"));
        phoneNumChangePassText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_phonenum_changepass"));
        btnOldPass = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_oldpass"));
        btnNewPass = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_newpass"));
        btnNewPassAgain = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_newpass_again"));
        btnConfirmChangePass = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_confirm_changepass"));

        btnGetShortMessageChangePass = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_getshortmessage_changepass"));
        realUsernamePhoneText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_username_phonenum"));
        realOldPhoneText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_real_oldphone_num"));

        oldPhoneEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_oldphone_num"));
        newPhoneEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_newphone_num"));
        shortMessageChangePhoneEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_changephonenum"));

        btnGetShortMessagePhone = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_getshortmessage_phonenum"));

        btnConfirmPhone = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_confirm_phonenum"));
        btnPassChangePhone = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_pass_changephonemum"));

        realUsernamePhoneText.setText(mUPay_User.Name);

        btnMyInfo.setOnClickListener(new ShowFirstTabListener(this));
        btnChangePass.setOnClickListener(new SwitchToTabTwoListener(this));
        btnChangePhone.setOnClickListener(new SwitchToTabOneListener(this));
        btnGetShortMessageChangePass.setOnClickListener(new ResendSmsClickListener(this));
        btnOldPass.setOnClickListener(new SetPasswordModeZeroListener(this));
        btnNewPass.setOnClickListener(new SetPasswordModeOneListener(this));
        btnNewPassAgain.setOnClickListener(new SetPasswordModeTwoListener(this));
        btnConfirmChangePass.setOnClickListener(new ChangePasswordSubmitListener(this));
        btnPassChangePhone.setOnClickListener(new OpenKeyboardListener(this));

        btnGetShortMessagePhone.setOnClickListener(new ResendSmsListener(this));
        btnConfirmPhone.setOnClickListener(new ChangeMobileNumberSubmitListener(this));
        // The details tab button starts out selected.
        btnMyInfo.setSelected(true);
        titleBar_name.setText(getTitleName(5));
        // Copies the user's password character by character, so passwordChars is a separate array
        // from mUPay_User.Password.
        passwordChars = new char[mUPay_User.Password.length];
        for (int ii = 0; ii < passwordChars.length; ii++) {
            passwordChars[ii] = mUPay_User.Password[ii];
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setImageButtonState(1);
        // Each branch copies passwordCharLength characters from the shared buffer into its own
        // slot and shows one asterisk per character on that slot's button, e.g. passStep 2 with 6
        // characters puts "******" on the confirmation button.
        if (PasswordHolder.isChangePasswordOk) {//这里得到密码后对相对应的密码框赋值
            if (passStep == 0) {
                oldPassChars = new char[PasswordHolder.passwordCharLength];
                PasswordHolder.isChangePasswordOk = false;
                String sTemp = "";
                for (int i = 0; i < oldPassChars.length; i++) {
                    oldPassChars[i] = PasswordHolder.passwordChar[i];
                    sTemp += "*";
                }
                btnOldPass.setText(sTemp);
            } else if (passStep == 1) {
                newPassChars = new char[PasswordHolder.passwordCharLength];
                PasswordHolder.isChangePasswordOk = false;
                String sTemp = "";
                for (int i = 0; i < newPassChars.length; i++) {
                    newPassChars[i] = PasswordHolder.passwordChar[i];
                    sTemp += "*";
                }
                btnNewPass.setText(sTemp);
            } else if (passStep == 2) {
                newPassAgainChars = new char[PasswordHolder.passwordCharLength];
                PasswordHolder.isChangePasswordOk = false;
                String sTemp = "";
                for (int i = 0; i < newPassAgainChars.length; i++) {
                    newPassAgainChars[i] = PasswordHolder.passwordChar[i];
                    sTemp += "*";
                }
                btnNewPassAgain.setText(sTemp);
            } else
            {
                phonePassChars = new char[PasswordHolder.passwordCharLength];
                PasswordHolder.isChangePasswordOk = false;
                String sTemp = "";
                for (int i = 0; i < phonePassChars.length; i++) {
                    phonePassChars[i] = PasswordHolder.passwordChar[i];
                    sTemp += "*";
                }
                btnPassChangePhone.setText(sTemp);
            }
            // Here the buffer is overwritten with '9' and its length zeroed only when a result was
            // consumed; otherwise the buffer is left as it is.
            PasswordHolder.isChangePasswordOk = false;
            for (int i = 0; i < PasswordHolder.passwordChar.length; i++)
                PasswordHolder.passwordChar[i] = '9';
            PasswordHolder.passwordCharLength = 0;
        }
        // Both countdown handlers go through btnCountDown on every resume, before the phone text
        // is refreshed.
        btnCountDown(myBtnMessageHandler);
        btnCountDown(myBtnMessageHandler2);
        updateMaskedPhone();
    }

    @Override
    public void onMyBackPressed() {
        exitDialog();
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

    // Masks digits 4 to 8 of the mobile number and shows it in every phone number field
    private void updateMaskedPhone() {
        // Works on a char copy, so mUPay_User.MobileNumber itself stays unmasked; for example
        // 13812345678 becomes 138*****678. The number must have at least 8 characters for indexes
        // 3 to 7 to exist.
        String localMobileNumber = mUPay_User.MobileNumber;
        char[] phoneNumber = localMobileNumber.toCharArray();
        for (int xxx = 3; xxx < 8; xxx++) {
            phoneNumber[xxx] = '*';
        }
        String sPhone1 = new String(phoneNumber);

        realPhoneNumText.setText(sPhone1);
        // The same masked string goes to the details panel, to the password panel's label and to
        // the old-number label on the change-number panel.
        phoneNumChangePassText.setText("  手机号码：" + sPhone1);
        realOldPhoneText.setText(sPhone1);
    }

    // Checks that the old password has 6 to 12 characters
    protected boolean viableOldUserPW(char[] userOldPassword) {
        // Null, as when no old password has been entered yet, counts as invalid; lengths 5 or 13
        // return false, while 6 and 12 return true.
        if (userOldPassword == null)
            return false;

        if (userOldPassword.length < 6 || userOldPassword.length > 12) {
            return false;
        }
        return true;
    }

    /**
     * Clears the password copies on both mUPay_User and this activity, the masked buttons and the
     * SMS field, so the next change starts empty.
     */
    final void resetChangePassForm() {
        mUPay_User.oldPass = null;
        mUPay_User.newPass = null;
        mUPay_User.newPassAgain = null;

        oldPassChars = null;
        newPassChars = null;
        newPassAgainChars = null;

        btnOldPass.setText("");
        btnNewPass.setText("");
        btnNewPassAgain.setText("");

        shortMessageChangePassEdit.setText("");
    }

    /**
     * Clears the change-number panel: its keypad password, its masked button and all three text
     * fields.
     */
    final void resetChangePhoneForm() {
        phonePassChars = null;
        btnPassChangePhone.setText("");

        oldPhoneEdit.setText("");
        newPhoneEdit.setText("");
        shortMessageChangePhoneEdit.setText("");
    }

    @Override
    protected void netConnectFinish() {
        if (timeoutExitDialog())
            return;
        // Each request field is non-null only until its result is handled here, and is set back to
        // null afterwards.
        if (changePassRequest != null) {
            if (changePassRequest.getIsRequestOk()) {
                // Password must take the new array before resetChangePassForm nulls
                // mUPay_User.newPass; the array survives because Password still refers to it.
                mUPay_User.Password = mUPay_User.newPass;//把旧的密码设置为新密码
                passwordChars = mUPay_User.Password;//密码变化了需要更改一下
                //這裏放成功的處理事件
                layoutUserInfo.setVisibility(View.VISIBLE);
                layoutChangePass.setVisibility(View.GONE);
                layoutChangePhone.setVisibility(View.GONE);

                btnMyInfo.setSelected(true);
                btnChangePass.setSelected(false);
                btnChangePhone.setSelected(false);
                LoginActivity.showErrorAlert(this, (byte) 1, (byte) 7);
                resetChangePassForm();
            } else {
                // No toast is shown when the request's isMyCancel flag is set.
                if (!(changePassRequest.isMyCancel))
                    ToastInfo(changePassRequest.getRespDesc());
            }
            changePassRequest = null;
            netConnectProgressCancel();
        }
        if (changePhoneRequest != null) {
            if (changePhoneRequest.getIsRequestOk()) {
                //這裏放成功的處理事件
                layoutUserInfo.setVisibility(View.VISIBLE);
                layoutChangePass.setVisibility(View.GONE);
                layoutChangePhone.setVisibility(View.GONE);

                btnMyInfo.setSelected(true);
                btnChangePass.setSelected(false);
                btnChangePhone.setSelected(false);
                LoginActivity.showErrorAlert(this, (byte) 1, (byte) 8);

                //更新修改后的信息
                mUPay_User.MobileNumber = newPhoneEdit.getText().toString();
                mUPay_User.MobileMac = shortMessageChangePhoneEdit.getText().toString();

                resetChangePhoneForm(); //重新初始化界面控件
                updateMaskedPhone();//更新界面信息
                changePhoneRequest = null;
            } else {
                ToastInfo(changePhoneRequest.getRespDesc());
                changePhoneRequest = null;
            }
            netConnectProgressCancel();
            // Returning here means a pending SMS result is not examined in the same call whenever
            // a number-change result was handled.
            return;
        }
        // SMS success needs no change to the screen; failure shows the response description as a
        // toast.
        if (getShortMessage != null) {
            if (getShortMessage.getIsRequestOk()) {
                //短信已经发出
                getShortMessage = null;
            } else {
                ToastInfo(getShortMessage.getRespDesc());
                getShortMessage = null;
            }
            netConnectProgressCancel();
        }
    }
}
