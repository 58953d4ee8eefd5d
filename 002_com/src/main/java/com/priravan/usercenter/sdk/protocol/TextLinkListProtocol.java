/*
 * Asks the "textlinks" action for the text link ids of this app's key. On code 200 the response's
 * data string is parsed into a JSON array. That array is passed, with the context, to a new
 * AppCfgControl to load the link info. Other codes do nothing, and the result is always null.
 */
package com.priravan.usercenter.sdk.protocol;

import android.app.Activity;
import android.content.Context;

import com.priravan.usercenter.sdk.control.AppCfgControl;
import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextLinkListProtocol extends JsonProtocol {

    private static final String APPKEYS = "appkeys";

    public TextLinkListProtocol(Context context, CPInfo contextInfo) {
        super(context, contextInfo);

    }

    @Override
    public JSONObject buildParams() {
        JSONObject json = new JSONObject();
        try {
            // A single app key is sent under the plural appkeys field.
            json.put(APPKEYS, cpInfo.getAppKey());
        } catch (JSONException e) {
            Logger.logError("JsonProtocol", e);
        }
        return json;
    }

    @Override
    public JSONObject buildExtra() {
        return null;
    }

    @Override
    public String getAction() {
        return "textlinks";
    }

    @Override
    public Object handleResult(int code, JSONObject response) {
        Logger.error("JsonProtocol", "----------Textlinkid------------" + response);
        if (code == 200) {
            try {
                // data is read as a string and then parsed again. A missing key or a non-array
                // value throws, and the catch below handles it.
                JSONArray idArray = new JSONArray(response.getString("data"));
                // The cast requires context to be an Activity. Any other Context throws here, and
                // that is caught below, so no text link info is loaded.
                AppCfgControl appCfgControl = new AppCfgControl(null, null, (Activity) context);
                appCfgControl.getTextlinkInfo(idArray,context);
            } catch (Exception e) {
                Logger.error("JsonProtocol", e + "");
                e.printStackTrace();
            }
        }
        return null;
    }
}
