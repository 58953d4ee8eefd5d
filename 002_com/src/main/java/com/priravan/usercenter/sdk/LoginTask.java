/*
 * Background login by name and password. It first waits up to one second, in five 200 ms steps,
 * giving a touch on the dialog the chance to clear loggingIn and cancel. Only if the flag is still
 * set does it clear the flag and run LoginProtocol. Status 200 stores lastlogin as false, passes
 * the request as message 34 and finishes all login screens. Any other status dismisses the dialog,
 * shows a network dialog when offline, and toasts the server text or a default error. Message 110
 * is sent at the end in every case.
 */
package com.priravan.usercenter.sdk;

import android.text.TextUtils;
import android.widget.Toast;

import com.priravan.usercenter.sdk.protocol.LoginProtocol;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

/**
 * 用户名密码登录流程
 */
class LoginTask implements Runnable {
    private final String loginName;
    private final String password;
    final LoginActivity activity;
    LoginTask(LoginActivity activity, String loginName, String password) {
        this.activity = activity;
        this.loginName = loginName;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // 最多等待1秒，直到登录标志被清除
            for (int i = 0; (i < 5) && activity.loggingIn; i++) {
                Thread.sleep(200);
            }

            if (activity.loggingIn) {
                activity.sendMessage(3);
            }

        } catch (InterruptedException e) {
            Logger.logError("LoginActivity", e);
        }
        if (activity.loggingIn) {
            LoginProtocol loginRequest = new LoginProtocol(activity,
                    activity.mCpInfo, loginName, password,
                    activity.mCenter.getServerId());

            // Cleared before the request, so the flag never stays set after this attempt, whatever
            // the outcome.
            activity.loggingIn = false;
            int status = loginRequest.execute2();
            if (200 == status) {

                activity.loginStore.putBoolean("lastlogin", false);

                activity.sendMessage(34, loginRequest);

                LoginActivity.finishAll();
            } else {
                // 取消菊花
                activity.post(new DismissLoadingTask(LoginTask.this));
                if(!DeviceUtil.isNetworkAvailable(activity)){
                    Logger.error("LoginActivity", "你的网络不可用---");
                    activity.post(new NetworkHintTask(LoginTask.this));
                }
                // 登录错误，显示消息
                String desc = loginRequest.getStatusText();
                Logger.error("LoginActivity", "desc---" + desc);
                if (TextUtils.isEmpty(desc)) {
                    desc = activity.getString("user_login_error");
                }
                activity.showToast(desc, Toast.LENGTH_SHORT);

            }
        }
        activity.sendMessage(110);
    }
}
