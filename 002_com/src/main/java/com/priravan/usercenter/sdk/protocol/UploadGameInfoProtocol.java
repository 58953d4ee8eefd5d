/*
 * Uploads a player's game details for the uid stored in the local database. The fields come from
 * the UserGameInfo given to the constructor, and getMsgKey reports "uploadGameBean" in place of
 * the inherited key. The response is ignored.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.database.UserDatabase;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserGameInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadGameInfoProtocol extends JsonProtocol {

    private UserGameInfo gameInfo;

    public UploadGameInfoProtocol(Context context, CPInfo cpInfo, UserGameInfo info) {
        super(context, cpInfo);
        this.gameInfo = info;
    }

    @Override
    public JSONObject buildParams() {
        // Only JSONException is caught, so a null gameInfo throws a NullPointerException out of
        // this method.
        JSONObject params = new JSONObject();
        try {
            params.put("appName", gameInfo.getAppName());
            params.put("gameArea", gameInfo.getGameArea());
            // The uid comes from the local database, not from gameInfo.
            params.put("uid" ,UserDatabase.getInstance(context).getUid());
            params.put("userRole", gameInfo.getUserRole());
            params.put("nickName", gameInfo.getNickName());
            params.put("gameLevel", gameInfo.getGameLevel());
            params.put("memo", gameInfo.getMemo());
            // The timestamp comes from getRequestTime and is added last.
            params.put("time", getRequestTime());
        }catch (JSONException e){
            Logger.logError("" , e);
        }
        return params;
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }


    @Override
    public String getMsgKey() {
        return "uploadGameBean";
    }

    @Override
    public String getAction() {
        return "uploadgameinfo";
    }

    @Override
    public Object handleResult(int resultCode, JSONObject response) {
        return null;
    }
}
