/*
 * Screen for binding a phone number to the current user. createView creates a UserCenterHelper,
 * registers this activity as its count-down listener, shows a security level based on which of
 * phone and email are already set, and starts an avatar load. The code button validates the number
 * and asks the helper to send a code of type "2". The bind button validates number and code, then
 * runs BindTelTask. Count-down ticks arrive through startCountDown, which turns them into handler
 * messages that lock the phone field and code button until the count reaches zero.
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
 * 绑定手机
 *
 */
public class BindTelActivity extends BaseActivity implements View.OnClickListener, CountDownListener {

    private View view;
    private TextView levelText;
    private EditText telEdit;
    private ImageView headImage;
    private EditText codeEdit;
    private Button codeButton;
    private Button bindButton;
    /**
     * Reused across code requests; each request overwrites its phone number and type.
     */
    AuthCodeInfo authCode = new AuthCodeInfo();

    private UserCenterHelper presenter;
    UserInfo userInfo;
    CPInfo cpInfo;


    @Override
    public String getActionTitle() {
        return getString("title_bind_tel");
    }

    @Override
    public View createView() {

        // BaseActivity calls createView twice, so this runs twice, and presenter keeps the second
        // helper.
        presenter = new UserCenterHelper(this);
        presenter.addListener(this);
        userInfo = AnzhiUserCenter.getInstance().getUserInfo();
        cpInfo = AnzhiUserCenter.getInstance().getCPInfo();

        view = View.inflate(this, getLayoutId("anzhi_update_bind_tel"), null);

        bindButton = (Button) findViewByName(view, "bind_tv");
        levelText = (TextView) findViewByName(view, "safe_level_tim");
        telEdit = (EditText) findViewByName(view, "tel_et");
        codeEdit = (EditText) findViewByName(view, "code_et");
        codeButton = (Button) findViewByName(view, "getcode_b");
        headImage = (ImageView) findViewByName(view, "head_textview");

        Bitmap imageHeader = AnzhiUserCenter.getInstance().getImageHeader();
        if (imageHeader != null) {
            headImage.setImageBitmap(UserCenterHelper.toRoundBitmap(imageHeader));
        }
        bindButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        if (userInfo != null) {
            // Neither phone nor email gives level1 in red; both give level3 in green; exactly one,
            // e.g. email set and phone empty, gives level2 in red.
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

            BindTelAvatarLoadThread avatarLoadThread = new BindTelAvatarLoadThread(this);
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

    public void onClick(View v) {
        // 获取验证码
        String mobile;
        String code;
        if (v == codeButton) {
            mobile = telEdit.getText().toString();
            // A code is requested only when validateTelNumber accepts the text; otherwise nothing
            // happens here.
            if (presenter.validateTelNumber(mobile)) {
                authCode.setTel(mobile);
                authCode.setType("2");
                presenter.sendValidCode(cpInfo, authCode);
            }

        } else if (v == bindButton) {
            code = codeEdit.getText().toString();
            mobile = telEdit.getText().toString();
            if (presenter.validateTelAndPassword(mobile, code)) {
                new BindTelTask(this, mobile, code).execute();
            }
        }
    }
    
    @Override
    public void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // What 0 carries the loaded avatar bitmap, which is drawn rounded.
                Bitmap bitmap = (Bitmap) msg.obj;
                headImage.setImageBitmap(UserCenterHelper.toRoundBitmap(bitmap));

                break;

            case 1:
                Integer waitSec = (Integer) msg.obj;
                // Each tick's obj is the seconds left. E.g. 60 shows the waiting label with 60 and
                // schedules BindTelMessageRunnable with 59 one second later. A tick of 0 restores
                // the label and re-enables the field and button.
                if (waitSec.intValue() == 0) {
                    codeButton.setText(getString("get_authcode_txt"));
                    codeButton.setEnabled(true);
                    telEdit.setEnabled(true);
                    codeButton.setFocusable(true);
                    telEdit.setFocusable(true);
                } else {
                    codeButton.setEnabled(false);
                    codeButton.setFocusable(false);
                    telEdit.setEnabled(false);
                    telEdit.setFocusable(false);

                    codeButton.setText(getString("get_authcode_waiting_txt", waitSec));
                    waitSec--;
                    postDelayed(new BindTelMessageRunnable(this, waitSec), 1000);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void startCountDown(int type, int num) {
        // type becomes the message's what and num is boxed into obj, so only type 1 drives the
        // count-down branch above.
        sendMessage(type, num);
    }

}
