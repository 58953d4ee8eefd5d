/*
 * Callback interface with one method meant to be invoked in the background.
 */
package com.priravan.usercenter.sdk.control;

public interface AsyncCallback {

	/**
	 * 在后台执行的回调
	 */
	public void onDoneInBackground();
}
