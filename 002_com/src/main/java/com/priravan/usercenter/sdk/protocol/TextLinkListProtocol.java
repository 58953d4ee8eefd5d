package com.priravan.usercenter.sdk.protocol;

import android.app.Activity;
import android.content.Context;

import com.priravan.usercenter.sdk.control.AppCfgControl;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextLinkListProtocol extends JsonProtocol {

    private static final String APPKEYS = "appkeys";

    public TextLinkListProtocol(Context context, CPInfo contextInfo) {
        super(context, contextInfo);

    }

    @Override
    public JSONObject getMsgJson() {
        JSONObject json = new JSONObject();
        try {
            // The request carries only the app key of the CP info.
            json.put(APPKEYS, mCPInfo.getAppKey());
        } catch (JSONException e) {
            LogUtils.e("JsonProtocol", e);
        }
        return json;
    }

    @Override
    public JSONObject getExtJson() {
        return null;
    }

    @Override
    public String getURL() {
        return "textlinks";
    }

    @Override
    public Object onResponse(int code, JSONObject response) {
        LogUtils.e("JsonProtocol", "----------Textlinkid------------" + response);
        if (code == 200) {
            try {
                // "data" holds the JSON array as a string. getString throws when the key is
                // missing, and the catch below then skips the text links.
                JSONArray idArray = new JSONArray(response.getString("data"));
                // The cast requires mContext to be an Activity. Any other Context throws here, and
                // that is caught below, so no text link info is loaded.
                AppCfgControl appCfgControl = new AppCfgControl(null, null, (Activity) mContext);
                appCfgControl.getTextlinkInfo(idArray,mContext);
            } catch (Exception e) {
                LogUtils.e("JsonProtocol", e + "");
                e.printStackTrace();
            }
        }
        return null;
    }
}
