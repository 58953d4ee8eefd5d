/*
 * Uploads a player's game role to the "uploadgameinfo" action. buildParams copies app name, area,
 * role, nickname, level and memo from the UserGameInfo given to the constructor. It also adds the
 * uid from the inherited userInfo and the request time. getMsgKey supplies uploadGameBean as the
 * message key in place of the base one. No extra data is sent, and handleResult ignores the
 * response and returns null for every code.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：游戏角色信息提交接口
 */
public class SubmitGameInfoProtocol extends JsonProtocol<Object> {
    private static final String URL_TOKEN = "uploadgameinfo";// URL标示

    private static final String APP_NAME = "appName";
    private static final String GAME_AREA = "gameArea";
    private static final String UID = "uid";
    private static final String USER_ROLE = "userRole";
    private static final String NICK_NAME = "nickName";
    private static final String GAME_LEVEL = "gameLevel";
    private static final String MEMO = "memo";
    private static final String MSG = "uploadGameBean";
    
    /**
     * The reference is kept and its getters are called each time buildParams runs, so later
     * changes to the UserGameInfo show up in requests built afterwards.
     */
    private UserGameInfo mUserGameInfo;

    public SubmitGameInfoProtocol(Context context, CPInfo cpInfo,
            UserGameInfo userGameInfo) {
        super(context, cpInfo);
        // userGameInfo must be non-null because buildParams reads it without a check.
        mUserGameInfo = userGameInfo;
    }

    @Override
    public JSONObject buildParams() {
        JSONObject json = new JSONObject();
        try {
            json.put(APP_NAME, mUserGameInfo.getAppName());
            json.put(GAME_AREA, mUserGameInfo.getGameArea());
            // uid comes from the inherited userInfo, not from the UserGameInfo. All other values
            // come from the object passed to the constructor.
            json.put(UID, userInfo.getUid());
            json.put(USER_ROLE, mUserGameInfo.getUserRole());
            json.put(NICK_NAME, mUserGameInfo.getNickName());
            json.put(GAME_LEVEL, mUserGameInfo.getGameLevel());
            json.put(MEMO, mUserGameInfo.getMemo());
            json.put("time", getRequestTime());
        } catch (JSONException e) {
            // A failing put stops the remaining fields, so the request carries only the fields put
            // before it.
            Logger.logError("", e);
        }
        return json;
    }

    @Override
    public JSONObject buildExtra() {
        //扩展数据
        return null;
    }
    
    @Override
    public String getMsgKey() {

        return MSG;
    }

    @Override
    public String getAction() {
        return URL_TOKEN;
    }

    @Override
    public Object handleResult(int code, JSONObject response) {
        return null;
    }

}
