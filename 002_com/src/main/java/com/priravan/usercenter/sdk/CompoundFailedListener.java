package com.priravan.usercenter.sdk;

/** Told by AnzhiUserCenter when a downloaded patch can't be merged: fall back to the full package. */
public class CompoundFailedListener {
	final UpdateActivity activity;

	CompoundFailedListener(UpdateActivity activity) {
		this.activity = activity;
	}

	public void onCompoundFailed() {
		activity.sendMessage(2);
	}
}
