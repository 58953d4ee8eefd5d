/*
 * Finishes a successful login or registration. It marks the user center as logged in and builds a
 * JSON login result from the protocol response and the current user. That result goes to the
 * registered callback, if one exists. It then starts the floating icon's gift and message timers
 * and replays any message or gift reminder flags saved for this user. The constructor copies
 * references to the user center's current UserInfo and CPInfo, so onLoginSuccess reports whichever
 * objects were current at construction.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;

import com.priravan.usercenter.sdk.database.PreferenceStore;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.inter.RemindListener;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.RemindMrg;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.protocol.JsonProtocol;
import com.priravan.usercenter.sdk.util.CallbackJsonBuilder;

public  class LoginSuccessHandler
{
    private AnzhiUserCenter userCenter;
    private UserInfo userInfo;
    private Context context;
    private CPInfo cpInfo;
    private PreferenceStore preferences;
    /**
     * Response of the login or registration request; it supplies the result code and status text
     * for the callback JSON.
     */
    private JsonProtocol session;
    private RemindListener remindListener;
    public LoginSuccessHandler(Context context,JsonProtocol session)
    {
        this.session = session;
        this.context = context;
        userCenter = AnzhiUserCenter.getInstance();
        userInfo = userCenter.getUserInfo();
        cpInfo = userCenter.getCPInfo();
        // Private preference file named by AnzhiUserCenter.NEW_MEAAAGE, read for per-user reminder
        // flags.
        preferences = new PreferenceStore(context, AnzhiUserCenter.NEW_MEAAAGE, Context.MODE_PRIVATE);
    }
    public void onLoginSuccess()
    {


        AnzhiUserCenter.islogin = true;

        AnzhiCallback callback = userCenter.getCallback();
        String jsonResult =
                CallbackJsonBuilder.buildLoginResult(
                        session.getResultCode() ,session.getStatusText(),
                        userInfo.getLoginName(), userInfo.getNickname(),
                        userCenter.getSessionToken(),
                        userInfo.getUid());

        if (callback != null) {
            callback.onCallback(AnzhiUserCenter.getInstance().getCPInfo(),
                    jsonResult);
        }
        FloatIconControl imageControl = FloatIconControl
                .getInstance(context);
        imageControl.startGiftTimer();
        imageControl.startMessageTimer();

        String uid = userInfo.getUid();
        // 查看消息推送
        remindListener = AnzhiUserCenter.getInstance().getOnreferdate();
        // 获取上次保存的推送消息通知
        if (preferences.getBoolean(uid + "message", false) && remindListener != null) {
            remindListener.onRemindSelected(new RemindMrg("message", true), 1);
        }
        // 获取上次保存的礼包推送
        if (preferences.getBoolean(uid + "gift", false) && remindListener != null) {
            remindListener.onRemindSelected(new RemindMrg("gift", true), 1);
        }
    }
}
