/*
 * Screen for binding an email address to the current user. createView creates a UserCenterHelper,
 * registers this activity as its count-down listener, shows a security level based on which of
 * phone and email are already set, and starts an avatar load. The code button validates the
 * address and asks the helper to send a code of type "0". The bind button validates address and
 * code, then runs BindEmailTask. Count-down ticks arrive through startCountDown, which turns them
 * into handler messages that lock the email field and code button until the count reaches zero.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.AuthCodeInfo;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;

/**
 * 绑定邮箱
 *
 */
public class BindEmailActivity extends BaseActivity implements View.OnClickListener, CountDownListener {

    private View view;
    private TextView levelText;
    private EditText emailEdit;
    private ImageView headImage;
    private EditText codeEdit;
    private Button codeButton;
    private Button bindButton;
    /**
     * Reused across code requests; each request overwrites its email and type.
     */
    AuthCodeInfo authCode = new AuthCodeInfo();
    private UserCenterHelper presenter;
    UserInfo userInfo;
    CPInfo cpInfo;

    @Override
    public String getActionTitle() {
        return getString("title_bind_email");
    }

    @Override
    public View createView() {
        // BaseActivity calls createView twice, so this runs twice, and presenter keeps the second
        // helper.
        presenter = new UserCenterHelper(this);
        presenter.addListener(this);
        userInfo = AnzhiUserCenter.getInstance().getUserInfo();
        cpInfo = AnzhiUserCenter.getInstance().getCPInfo();

        view = View.inflate(this, getLayoutId("anzhi_update_bind_email"), null);
        bindButton = (Button) findViewByName(view, "bind_tv");
        levelText = (TextView) findViewByName(view, "safe_level_tim");
        codeEdit = (EditText) findViewByName(view, "code_et");
        headImage = (ImageView) findViewByName(view, "head_textview");

        Bitmap imageHeader = AnzhiUserCenter.getInstance().getImageHeader();
        if (imageHeader != null) {
            headImage.setImageBitmap(UserCenterHelper.toRoundBitmap(imageHeader));
        }
        codeButton = (Button) findViewByName(view, "getcode_b");
        emailEdit = (EditText) findViewByName(view, "email_et");

        bindButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        if (userInfo != null) {
            // Neither phone nor email gives level1 in red; both give level3 in green; exactly one,
            // e.g. phone set and email empty, gives level2 in red.
            if (TextUtils.isEmpty(userInfo.tel) && TextUtils.isEmpty(userInfo.email)) {
                // **安全等级低，建议立即绑定
                levelText.setTextColor(Color.RED);
                levelText.setText(getString("bind_safe_level1"));
            } else if (!TextUtils.isEmpty(userInfo.tel) && !TextUtils.isEmpty(userInfo.email)) {
                levelText.setTextColor(Color.GREEN);
                levelText.setText(getString("bind_safe_level3"));
            } else {
                // 您的账号暂不安全，建议绑定手机和邮箱
                levelText.setTextColor(Color.RED);
                levelText.setText(getString("bind_safe_level2"));
            }

            AvatarLoadThread avatarLoadThread = new AvatarLoadThread(this);
            avatarLoadThread.start();
        }

        return view;
    }


    protected void onDestroy() {
        // A helper is created here when createView never ran, so removeListener has a target.
        if (presenter == null) {
            presenter = new UserCenterHelper(this);
        }
        presenter.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // What 0 carries the loaded avatar bitmap, which is drawn rounded.
                Bitmap bitmap = (Bitmap) msg.obj;
                headImage.setImageBitmap(UserCenterHelper.toRoundBitmap(bitmap));
                break;

            case 10:
                Integer waitSec = (Integer) msg.obj;
                // Each tick's obj is the seconds left. E.g. 60 shows the waiting label with 60 and
                // schedules BindEmailMessageRunnable with 59 one second later. A tick of 0
                // restores the label and re-enables the field and button.
                if (waitSec.intValue() == 0) {
                    codeButton.setText(getString("get_authcode_txt"));
                    codeButton.setEnabled(true);
                    emailEdit.setEnabled(true);
                    codeButton.setFocusable(true);
                    emailEdit.setFocusable(true);
                } else {
                    codeButton.setEnabled(false);
                    codeButton.setFocusable(false);
                    emailEdit.setEnabled(false);
                    emailEdit.setFocusable(false);

                    codeButton.setText(getString("get_authcode_waiting_txt", waitSec));
                    waitSec--;
                    postDelayed(new BindEmailMessageRunnable(this, waitSec), 1000);

                }
                break;

            default:
                break;
        }
    }

    public void onClick(View v) {
        // 获取验证码
        String email;
        String code;
        if (v == codeButton) {
            email = emailEdit.getText().toString();
            // A code is requested only when checkEmail accepts the text; otherwise nothing happens
            // here.
            if (presenter.checkEmail(email)) {
                authCode.setEmail(email);
                authCode.setType("0");
                presenter.sendAlternateCode(cpInfo, authCode);
            }

        } else if (v == bindButton) {
            email = emailEdit.getText().toString();
            code = codeEdit.getText().toString();
            if (presenter.validateEmailAndPassword(email, code)) {
                new BindEmailTask(this, email, code).execute();
            }
        }
    }

    @Override
    public void startCountDown(int type, int num) {
        // type becomes the message's what and num is boxed into obj, so only type 10 drives the
        // count-down branch above.
        sendMessage(type, num);
    }

}
