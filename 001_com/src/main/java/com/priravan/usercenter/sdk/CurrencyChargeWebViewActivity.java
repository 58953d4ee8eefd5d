/*
 * Game currency recharge page that keeps all of GameChargeWebViewActivity's payment handling but
 * names the "torecharge" interface and sends only the time and session token, without the payment
 * item fields the parent adds.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏充值
 * </p>
 * This activity is for game charge
 *
 */
public class CurrencyChargeWebViewActivity extends GameChargeWebViewActivity {

    @Override
    public String getInterfaceName() {
        return "torecharge";
    }

    @Override
    public JSONObject getMSG() {
        JSONObject msg = new JSONObject();
        try {
            msg.put("time", getTime());
            msg.put("sessiontoken", 
                    AnzhiUserCenter.getInstance().getSessionToken());
        } catch (JSONException ex) {
            Logger.logError("CurrencyChargeWebViewActivity", ex);
        }
        return msg;
		}
}
