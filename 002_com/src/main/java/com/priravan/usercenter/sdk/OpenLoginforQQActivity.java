/*
 * Web view screen for QQ login. It loads a login URL taken once from DeviceUtil and hides the
 * action bar. It turns on JavaScript, DOM storage, popups and no-cache loading, and binds a
 * QQLoginJsCallJava bridge. When the handler receives message 1, the string it carries is passed
 * with the CP info to the user center callback, and then every screen is closed.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

import org.json.JSONObject;

/**
 * 用于QQ登录
 *
 */
public class OpenLoginforQQActivity extends BaseWebViewActivity {
	/**
	 * Computed once when the class is loaded, so every instance uses the same URL.
	 */
	private static final String qqLoginUrl = DeviceUtil.getOpenLoginUrl();


    public OpenLoginforQQActivity() {
    	super();
    }

    @Override
    public void initIntent(Intent intent) {

    }

	@Override
	public String getURL() {
		return "qq";
	}
	
	@Override
	public String getRequestURL() {
		return qqLoginUrl;
	}

	@Override
	public String getInterfaceName() {
		return null;
	}

	@Override
	public JSONObject getMSG() {
		return null;
	}
	
	@Override
	public JSONObject getEXT() {
		return null;
	}
	
	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return new QQLoginJsCallJava(this);
	}

    /**
     * Returning null goes with hiding the action bar, which is done here as a side effect of the
     * title lookup.
     */
    @Override
    public String getActionTitle() {
    	setActionVisibility(false);
        return null;
    }

    @Override
    protected void settingWeb(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each login page load come from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); 
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("UTF-8"); 
        settings.setDomStorageEnabled(true);
        settings.setPluginsEnabled(true);
        settings.setLoadWithOverviewMode(true);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only this screen and does not invoke the callback.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        switch (msg.what) {
            case 1:
                try {
                    // The callback is optional, and any exception it throws is logged so that
                    // finishAll still runs.
                    if (AnzhiUserCenter.getInstance().getCallback() != null) {
                        AnzhiUserCenter.getInstance().getCallback()
                                .onCallback(AnzhiUserCenter.getInstance().getCPInfo(),
                                        (String) msg.obj);
                    }
                } catch (Exception e) {
                    Logger.logError("", e);
                }
                // Runs after the callback attempt whether or not it succeeded, closing all
                // screens.
                finishAll();
                break;
            default:
                break;
        }
    }

}
