/*
 * Turns a float-menu choice into a screen launch or a user-center call. The static action method
 * indexes a fixed table of screens, while handleAction switches on the key constants and uses the
 * Context given at construction.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.content.Intent;

public class FloatIconAction {

	private Context context;
	FloatIconAction(Context context) {
		this.context = context;
	}
	
	private final int ACTION_FEEDBACK = 0;
	private final int ACTION_SLOT_1 = 1;
	private final int ACTION_MESSAGE = 2;
	private final int ACTION_BBS = 3;
	private final int ACTION_GIFT = 4;
	private final int ACTION_USER_INFO = 5;
	
	private String TAG = "FloatIconAction";

	/** New float menu (FloaticonMgr): 0 person, 1 gift, 2 strategy, 3 forum, 4 message, 5 rank. */
	public static void action(int option, Context context) {
		// option must be 0 to 5, the table's indexes; any other value throws
		// ArrayIndexOutOfBoundsException before an intent is built.
		Class<?>[] screens = { UserCenterStandaloneActivity.class, GiftBagActivity.class,
				StrategyActivity.class, AnzhiGameBbsActivity.class, MessageActivitty.class,
				GameRankActivity.class };
		context.startActivity(new Intent(context, screens[option]));
	}
	
	public void handleAction(int key) {
		switch(key) {
		case ACTION_FEEDBACK:
			AnzhiUserCenter.getInstance().feedback(context);
			break;
		case ACTION_MESSAGE:
			// The message and gift keys also clear their unread flag on the float window manager
			// as their screen opens.
			FloatWindowManager.getInstance().setUnreadFlag(false, "message");
			Intent messageIntent = new Intent(context, AnzhiMessageActivity.class);
			context.startActivity(messageIntent);
			break;
		case ACTION_GIFT:
			Intent giftIntent = new Intent(context, GameGiftActivity.class);
			context.startActivity(giftIntent);
			FloatWindowManager.getInstance().setUnreadFlag(false, "gift");
			break;
		case ACTION_USER_INFO:
			AnzhiUserCenter.getInstance().viewUserInfo(context);
			break;
		case ACTION_BBS:
			Intent bbsIntent = new Intent(context, AnzhiGameBbsActivity.class);
			context.startActivity(bbsIntent);
			break;
		// Key 1 is accepted but does nothing.
		case ACTION_SLOT_1:
			break;
		}
	}
	
}
