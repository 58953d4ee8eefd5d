/*
 * Requests game content for a list of app key ids under the "gcontent" action. buildParams joins
 * the ids into one comma-separated string and sends it with the inherited user center's session
 * token. On result code 200, handleResult passes the response's "data" string to
 * MessageInfoControl for storage. It returns null in every case, so callers learn of success only
 * through that store.
 */
package com.priravan.usercenter.sdk.protocol;

import android.content.Context;

import com.priravan.usercenter.sdk.control.MessageInfoControl;
import com.priravan.usercenter.sdk.item.CPInfo;

import java.util.List;

import org.json.JSONObject;

public class GameMsgInfoProtocol extends JsonProtocol {
    private List<String> mMsgInfos = null;
    private static final String SESSIONTOKEN = "sessiontoken";

    public GameMsgInfoProtocol(Context context, CPInfo cpinfo, List<String> mMsginfos) {
        super(context, cpinfo);
        mMsgInfos = mMsginfos;
    }

    @Override
    public JSONObject buildParams() {
        // Joins without a trailing separator: ["a","b","c"] gives "a,b,c", one element gives just
        // that element, and an empty list gives "".
        StringBuffer list = new StringBuffer();
        for (int i = 0; i < mMsgInfos.size(); i++) {
            if (i == 0) {
                list.append(mMsgInfos.get(i));
            } else {
                list.append("," + mMsgInfos.get(i));
            }
        }

        JSONObject json = new JSONObject();

        try {
            json.put(SESSIONTOKEN, userCenter.getSessionToken());
            json.put("appkeyIds", list.toString());
        } catch (Exception e) {
        }

        return json;
    }

    @Override
    public String getAction() {
        return "gcontent";
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    public Object handleResult(int resultCode, JSONObject json) {
        if (resultCode == 200) {
            // optString yields "" when "data" is missing, so an empty string is passed on to
            // insertGameMsg rather than null.
            String msginfo = json.optString("data");
            MessageInfoControl.getInstance(context).insertGameMsg(msginfo);
        }
        return null;
    }

}
