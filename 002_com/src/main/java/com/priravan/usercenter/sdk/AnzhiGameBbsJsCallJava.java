/*
 * A JavaScript bridge for the forum page. Each call from page script shows the given text as a
 * short toast over the forum activity.
 */
package com.priravan.usercenter.sdk;

import android.widget.Toast;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

public class AnzhiGameBbsJsCallJava implements JsBridgeInterface {
	final AnzhiGameBbsActivity activity;

	public AnzhiGameBbsJsCallJava(AnzhiGameBbsActivity context) {
		activity = context;
	}

	/**
	 * The method can be called by javascript<br>
	 */
	public void Toast(String str) {
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
	}
}
