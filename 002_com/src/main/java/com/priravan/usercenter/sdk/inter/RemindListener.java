/*
 * Listener told which RemindMrg entry the user selected and at which list position.
 */
package com.priravan.usercenter.sdk.inter;

import com.priravan.usercenter.sdk.item.RemindMrg;

public interface RemindListener {
	void onRemindSelected(RemindMrg remindMrg, int postion);
}
