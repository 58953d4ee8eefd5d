/*
 * Shows a key preview popup when a keypad key is pressed, passes the press to the keypad activity,
 * and hides the popup on release. Each key view's tag must be an Integer index into the activity's
 * key-view array, or the cast fails.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 键盘点击事件
 * 
 */
final class KeypadTouchListener implements View.OnTouchListener {
	private PasswordInputActivity passwordKeypad;

	KeypadTouchListener(PasswordInputActivity activity) {
		passwordKeypad = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int tag = ((Integer) v.getTag()).intValue();
			// Keys tagged 9 and 18 have an extra offset added to their preview position; every
			// other key uses the base offset alone.
			if (tag == 9 || tag == 18) {
				PasswordInputActivity.showKeyPreview(passwordKeypad, PasswordInputActivity.getKeyViews(passwordKeypad)[tag], PasswordInputActivity.getPreviewOffset(passwordKeypad) + PasswordInputActivity.getExtraOffset(passwordKeypad));
			} else {
				PasswordInputActivity.showKeyPreview(passwordKeypad, PasswordInputActivity.getKeyViews(passwordKeypad)[tag], PasswordInputActivity.getPreviewOffset(passwordKeypad));
			}

			PasswordInputActivity.handleKeyTouch(passwordKeypad);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// 松开时关闭按键弹窗
			if (PasswordInputActivity.getKeyPreviewPopup(passwordKeypad).isShowing()) {
				PasswordInputActivity.getKeyPreviewPopup(passwordKeypad).dismiss();
			}
		}
		// Returning false leaves the event unconsumed, so the key's own click handling still runs.
		return false;
	}
}
