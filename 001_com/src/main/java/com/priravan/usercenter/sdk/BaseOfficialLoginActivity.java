/*
 * Base for login screens: startLogin runs a new OfficialLoginTask with the account and password on
 * each call, and every handler message is ignored.
 */
package com.priravan.usercenter.sdk;

import android.os.Bundle;
import android.os.Message;

/**
 * 登录界面
 *
 */
public abstract class BaseOfficialLoginActivity extends BaseActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void startLogin(String account, String password){
        OfficialLoginTask officialLoginTask = new OfficialLoginTask(this);
        officialLoginTask.execute(account,password);
    }

    @Override
    public void onHandlerMessage(Message message) {

    }
}
