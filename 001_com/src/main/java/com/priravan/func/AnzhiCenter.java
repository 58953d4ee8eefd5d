/*
 * AIR function that passes its context to AnzhiManger's AnzhiCenter and then sends ActionScript a
 * status event with code "AnzhiCenter" and level "status:success". The event is sent once that
 * call returns, and the function always returns null.
 */
package com.priravan.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

// 用户中心
public class AnzhiCenter implements FREFunction {
	private String TAG = "AnzhiCenter";
	private FREContext _context;
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		this._context = context;
		AnzhiManger.getInstance().AnzhiCenter(_context);
		callBack("success");
		return result;
	}
	
	public void callBack(String status) {
		Log.d(TAG, "-----status----" + status);
		_context.dispatchStatusEventAsync(TAG, "status:"+status);
	}

	
}
