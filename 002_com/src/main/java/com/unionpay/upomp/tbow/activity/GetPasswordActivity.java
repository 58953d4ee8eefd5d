/*
 * Runs a two-stage password reset. The first panel collects the user name, the phone number, an
 * SMS code and an image verification code. When the security-question request succeeds, that panel
 * is swapped for a second one that shows the question and collects the answer and the new password
 * twice. Passwords are never typed into fields here: a keypad screen fills the static
 * PasswordHolder buffer and flag, and onResume copies that buffer into newPassChars or
 * newPassAgainChars according to passStep. Results of the question, SMS and reset requests all
 * arrive in netConnectFinish, which tells them apart by which request field is non-null and clears
 * each field once handled.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.upay.UPay_5_3_Get_Security_Question;
import com.unionpay.upomp.tbow.network.upay.UPay_5_4_Reset_Password;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;
import com.unionpay.upomp.tbow.utils.UPay_User;

public class GetPasswordActivity extends BaseTabActivity {
    private Button btnBackLogin;
    private Button btnBackRegister;
    @SuppressWarnings("WeakerAccess")
	EditText usernameEdit;
    @SuppressWarnings("WeakerAccess")
	EditText phoneNumEdit;
    @SuppressWarnings("WeakerAccess")
	EditText shortMessageVerifyEdit;
    @SuppressWarnings("WeakerAccess")
	Button btnShortMessageVerify;
    private Button btnNext;
    UPay_User pendingUser;
    /**
     * Static, so other screens can set it before this one starts; when true, backing out of the
     * first panel starts LoginActivity before this screen finishes.
     */
    protected static boolean isFormTab2UserMain = false;
    protected VerifyCodeHelper mImageVerifyCode1;

    /**
     * Resource ids for the verification-code input, image and progress views, handed to
     * VerifyCodeHelper in that order.
     */
    private int[] verifyIds = new int[]{
            MyBaseActivity.getResourceId("id", "et_verify_num"),
            MyBaseActivity.getResourceId("id", "img_verify_num"),
            MyBaseActivity.getResourceId("id", "verify_num_progress")
    };
    private RelativeLayout layoutGetPassword;
    private RelativeLayout layoutNewPassword;

    private TextView questionText;
    @SuppressWarnings("WeakerAccess")
	EditText questionAnswerEdit;
    private Button btnNewPassword;
    private Button btnNewPasswordAgain;
    private Button btnConfirm;
    /**
     * Chooses which new-password slot the next keypad result fills: 0 for the first entry, 1 for
     * the confirmation; with any other value onResume stores nothing.
     */
    byte passStep = 0;
    char[] newPassChars = null;
    char[] newPassAgainChars = null;
    UPay_5_3_Get_Security_Question securityQuestionRequest;
    UPay_5_4_Reset_Password resetPasswordRequest;

    public Handler myBtnMessageHandler = new UpCountdownHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_user_getpassword"));


        layoutGetPassword = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_getpassword"));
        layoutNewPassword = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id", "layout_getpassword_question_newpassword"));

        btnBackLogin = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_back_login"));
        btnBackRegister = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_back_register"));
        usernameEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_username"));
        phoneNumEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_phonenum"));
        shortMessageVerifyEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_shortmessage_verify"));
        btnShortMessageVerify = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_shortmessage_verify"));
        btnNext = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_next"));

        questionText = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_getpassword_question_text"));
        questionAnswerEdit = (EditText) findViewById(MyBaseActivity.getResourceId("id", "et_getpassword_question_answer"));
        btnNewPassword = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_newpassword"));
        btnNewPasswordAgain = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_newpassword_again"));
        btnConfirm = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_confirm"));

        mImageVerifyCode1 = new VerifyCodeHelper(this, verifyIds);
        // Resets the shared keypad length so that no characters left from an earlier screen are
        // counted when onResume first copies the buffer.
        PasswordHolder.passwordCharLength = 0;
        pendingUser = new UPay_User();
        // Starts with no new password; onResume fills it after the keypad returns a finished entry
        // with passStep 0.
        pendingUser.newPass = null;
        btnBackLogin.setOnClickListener(new ClearActivityToUmListener(this));
        btnBackRegister.setOnClickListener(new ClearActivityToUrListener(this));
        btnShortMessageVerify.setOnClickListener(new SendVerifyCodeListener(this));
        btnNext.setOnClickListener(new SecurityQuestionSubmitListener(this));

        btnNewPassword.setOnClickListener(new OpenCardPasswordListener(this));
        btnNewPasswordAgain.setOnClickListener(new OpenSecondCardPasswordListener(this));
        btnConfirm.setOnClickListener(new ResetPasswordSubmitListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the login screen as no longer the live one; LoginActivity sets this flag back to
        // true in its onCreate.
        LoginActivity.Tab2UserMainIsLive = false;
        setImageButtonState(1);
        titleBar_name.setText(getTitleName(4));
        // The image code is reloaded only while the first panel shows and only when not coming
        // back from the keypad, so returning with a password keeps the code the user already sees.
        if (layoutGetPassword.getVisibility() == View.VISIBLE) {
            if (!(PasswordHolder.isChangePasswordOk)) {
                mImageVerifyCode1.onStart();
            }
        }
        if (PasswordHolder.isChangePasswordOk) {//这里得到密码后对相对应的密码框赋值

            if (passStep == 0) {
                // Copies exactly passwordCharLength characters from the shared buffer and builds
                // one asterisk per character for the button, e.g. a 6-character entry shows
                // "******".
                newPassChars = new char[PasswordHolder.passwordCharLength];
                PasswordHolder.isChangePasswordOk = false;
                String sTemp = "";
                for (int i = 0; i < newPassChars.length; i++) {
                    newPassChars[i] = PasswordHolder.passwordChar[i];
                    sTemp += "*";
                }
                btnNewPassword.setText(sTemp);
            } else if (passStep == 1) {
                newPassAgainChars = new char[PasswordHolder.passwordCharLength];
                PasswordHolder.isChangePasswordOk = false;
                String sTemp = "";
                for (int i = 0; i < newPassAgainChars.length; i++) {
                    newPassAgainChars[i] = PasswordHolder.passwordChar[i];
                    sTemp += "*";
                }
                btnNewPasswordAgain.setText(sTemp);
            }

            // Cleared again after both branches, so a result that arrives while passStep is
            // neither 0 nor 1 is dropped instead of being applied on a later resume.
            PasswordHolder.isChangePasswordOk = false;
        }
        //（相对应的密码在这里）
        if (passStep == 0) {
            // Runs on every resume, not only after the keypad, so pendingUser always mirrors the
            // slot chosen by passStep, and that slot is null until a password was entered.
            pendingUser.newPass = newPassChars;
        } else if (passStep == 1) {
            pendingUser.newPassAgain = newPassAgainChars;
        }

        //清空控制量
        for (int i = 0; i < PasswordHolder.passwordChar.length; i++)
            PasswordHolder.passwordChar[i] = '9';//清空
        PasswordHolder.passwordCharLength = 0;


    }

    @Override
    public void onMyBackPressed() {
        // Back on the second panel returns to the first panel instead of leaving the screen.
        if (layoutNewPassword.getVisibility() == View.VISIBLE) {
            layoutGetPassword.setVisibility(View.VISIBLE);
            layoutNewPassword.setVisibility(View.GONE);
        } else {
            if (isFormTab2UserMain) {
                Intent myIntent = new Intent(this, LoginActivity.class);
                startActivity(myIntent);
            }
            finish();
        }
    }

    @Override
    protected void netConnectFinish() {
        if (timeoutExitDialog())
            return;
        // Each request field is non-null only while its result is pending, so the three blocks
        // below act only on a request that has finished; more than one can be handled in a single
        // call.
        if (securityQuestionRequest != null) {
            if (securityQuestionRequest.getIsRequestOk()) {

                //這裏放成功的處理事件
                layoutGetPassword.setVisibility(View.INVISIBLE);
                layoutNewPassword.setVisibility(View.VISIBLE);
                // The question text is read from a static field of the request class, not from the
                // request instance.
                questionText.setText(UPay_5_3_Get_Security_Question.str_Question);
                // The first-panel inputs are emptied once the user has moved on to the question.
                usernameEdit.setText("");
                phoneNumEdit.setText("");
                shortMessageVerifyEdit.setText("");
            } else {
                // No toast is shown when the request's isMyCancel flag is set.
                if (!securityQuestionRequest.isMyCancel)
                    ToastInfo(securityQuestionRequest.getRespDesc());
            }
            securityQuestionRequest = null;
            netConnectProgressCancel();
        }

        // Success needs no change to the screen; failure shows the response description. Either
        // way the field is cleared so later calls skip this block.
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
        //重置密码
        if (resetPasswordRequest != null) {
            if (resetPasswordRequest.getIsRequestOk()) {
                //這裏放成功的處理事件
                pendingUser.newPass = null;
                pendingUser.newPassAgain = null;

                newPassChars = null;
                newPassAgainChars = null;

                btnNewPassword.setText("");
                btnNewPasswordAgain.setText("");

                questionAnswerEdit.setText("");
                resetPasswordRequest = null;
                String stringDlg = "成功";
                // The raw table entry stays as the message text if decryption with MyKey3 throws.
                String stringInfo = TextAll.ToastInfoText[10];
                try {
                    stringInfo = DES3.decryptDES(TextAll.ToastInfoText[10], MyKey3);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                new AlertDialog.Builder(this)
                        .setTitle(stringDlg)
                        .setMessage(stringInfo)
                        .setPositiveButton("确定", new ReturnToMainDialogListener(this))
                        .show();
            } else {
                ToastInfo(resetPasswordRequest.getRespDesc());
                resetPasswordRequest = null;
            }
            netConnectProgressCancel();
        }
    }

    @Override
    protected void netConnectFinish_NetVerifyCode() {
        if (timeoutExitDialog_NetVerifyCode())
            return;
        // The same guarded setFinishURL call is used on normal finish, on timeout and on connect
        // error, so the helper is marked finished whichever way the image download ends.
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
