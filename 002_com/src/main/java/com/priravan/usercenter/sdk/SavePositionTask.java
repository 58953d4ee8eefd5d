package com.priravan.usercenter.sdk;

class SavePositionTask implements Runnable {

    final FloatWindowManager owner;

    SavePositionTask(FloatWindowManager owner) {
	this.owner = owner;
}

	@Override
	public void run() {
		// These keys must match the ones initLayoutParams reads. The two commits are separate
		// writes.
		owner.preferences.edit().putInt("Laod_x", owner.layoutParams.x).commit();
	    owner.preferences.edit().putInt("Laod_y", owner.layoutParams.y).commit();
	}

}
