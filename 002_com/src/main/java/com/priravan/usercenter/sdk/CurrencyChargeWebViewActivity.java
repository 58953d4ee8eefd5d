/*
 * Recharge page for virtual currency that reuses the game-charge web view and changes only the
 * interface name, the request message and back handling. Back from the toolbar or the hardware key
 * steps back through web history. It finishes everything when the end URL is showing, and
 * otherwise reopens the currency activity.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.priravan.usercenter.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟币充值页面
 * 
 */
public class CurrencyChargeWebViewActivity extends GameChargeWebViewActivity {

	@Override
	public String getInterfaceName() {
		return "torecharge";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public JSONObject getMSG() {
		// Same time-plus-session-token message as the record pages, which replaces the parent's
		// version.
		JSONObject obj = new JSONObject();
		try {
			obj.put("time", getTime());
			obj.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return obj;
	}
	
	@Override
	@SuppressLint("Override")
	public View getMyActionBar() {
		// Keeps the parent's action bar but sets im to GONE before returning it.
		View view = super.getMyActionBar();
		im.setVisibility(View.GONE);
		return view;
	}
	
	/**
	 * 网页无法后退时直接返回虚拟币页面
	 */
	@Override
	public void onNaviBack() {
		// This branch runs only when the web view is showing and has history. On the end URL every
		// screen is finished. Elsewhere it goes back one page, unless the current URL contains the
		// parent-supplied fragment checked here, in which case back does nothing.
		if (mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()) {
			if (getEndUrl().equals(mWebView.getUrl())) {
				finishAll();
			} else {
				if (!mWebView.getUrl().contains(getAlipayedurl())) {
					mWebView.goBack();
				}
			}
		} else {
			// Without web history, the currency activity is reopened with the extra key=change and
			// this screen closes.
			Intent intent = new Intent();
			intent.putExtra("key", "change");
			intent.setClass(this, AnzhiCurrencyActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed, so the system default never finishes the screen on its own.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onNaviBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
