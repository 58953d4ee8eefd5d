/*
 * AIR function that passes its context to AnzhiManger's AnzhiLogin and returns null. callBack
 * sends a status event with code "AnzhiLogin" through the context that call saved, so call must
 * run first.
 */
package com.priravan.func;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

//　用户登录
public class AnzhiLogin implements FREFunction {
	private String TAG = "AnzhiLogin";
	private FREContext _context;

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		this._context = context;
		AnzhiManger.getInstance().AnzhiLogin(_context);
		return result;
	}
	
	public void callBack(String status) {
		Log.d(TAG, "-----status----" + status);
		_context.dispatchStatusEventAsync(TAG, "status:"+status);
	}

}
