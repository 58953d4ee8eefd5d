package com.priravan.usercenter.sdk;

/**
 * Callback that receives an index and a length for a countdown.
 */
public interface CountdownListener {
	void onCountdown(int index, int length);
}
