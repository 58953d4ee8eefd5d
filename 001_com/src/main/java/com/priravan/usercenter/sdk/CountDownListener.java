/*
 * Callback that starts a countdown, given an index and a length.
 */
package com.priravan.usercenter.sdk;

public interface CountDownListener {
	void startCountDown(int index, int length);
}
