/*
 * Runs one registration request for RegisterActivity, passing name, password, confirmation, email,
 * mobile and valid code to a single RegisterProtocol call. A progress dialog is shown before the
 * request and dismissed after it. On status 200, two toasts are shown, LoginSuccessHandler treats
 * the new account as logged in using the same response, and all registration screens are finished.
 * Otherwise the server text, or a default failure text, is toasted. Both register buttons are made
 * clickable again at the end in either case.
 */
package com.priravan.usercenter.sdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.RegisterProtocol;
import com.priravan.usercenter.sdk.util.Logger;

/**
 * 普通注册，邮箱注册和手机注册
 */
class RegisterTask extends AsyncTask<Void, Void, Object[]> {
    final RegisterActivity activity;
    private final String loginName;
    private final String email;
    private final String validCode;
    private final String password;
    private final String confirmPassword;
    private final String mobile;
    /**
     * Kept as a field because onPostExecute hands this response to LoginSuccessHandler for its
     * result code and status text.
     */
    RegisterProtocol
            request = null;

    RegisterTask(RegisterActivity activity, String loginName,
                 String password, String confirmPassword, String email,
                 String mobile, String validCode) {
        this.activity = activity;
        this.loginName = loginName;
        this.password = password;
        this.confirmPassword = confirmPassword;
        this.email = email;
        this.mobile = mobile;
        this.validCode = validCode;
    }

    @Override
    protected Object[] doInBackground(Void... params) {
        request = new RegisterProtocol(
                activity.getBaseContext(), activity.cpInfo,
                loginName, password, confirmPassword, this.email,
                this.mobile, this.validCode);
        int status = request.execute2();
        String desc = request.getStatusText();

        Object[] outParam = new Object[2];
        outParam[0] = status;
        outParam[1] = desc;
        return outParam;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDialogNoFullScreen();
    }

    @Override
    protected void onPostExecute(Object[] outParam) {
        activity.dismissProgress();
        Integer status = (Integer) outParam[0];
        String desc = (String) outParam[1];

        Logger.error("RegisterActivity", "reg desc" + desc);

        if (status == 200) {
            // 注册成功,显示注册成功
            activity.showToast(
                    activity.getString("user_reg_success"), Toast.LENGTH_SHORT);
            activity.showToast(activity.getString(
                    "anzhi_normal_reg_tip2"),
                    Toast.LENGTH_LONG);

            // 注册成功，执行登录成功处理
            LoginSuccessHandler loginSuccessHandler = new LoginSuccessHandler(activity, request);
            loginSuccessHandler.onLoginSuccess();

            // 注册成功，关闭所有界面
            RegisterActivity.finishAll();
        } else {
            if (TextUtils.isEmpty(desc)) {
                desc = activity.getString("anzhi_register_fail_2");
            }
            activity.showToast(desc, Toast.LENGTH_SHORT);
        }

        // Reached on success and failure alike, so buttons disabled before the task started are
        // always re-enabled.
        activity.normalRegButton.setClickable(true);
        activity.telRegButton.setClickable(true);
    }
}
