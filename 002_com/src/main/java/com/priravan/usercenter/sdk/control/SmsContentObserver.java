/*
 * Content observer that, on each SMS change, reads the newest unread inbox message from a sender
 * starting with 106. When that body carries the expected marker and code pattern, it writes the
 * six-digit code into the given field.
 */
package com.priravan.usercenter.sdk.control;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Fills the code field from the newest unread verification SMS (as WebRegisterActivity.SmsContent). */
public class SmsContentObserver extends ContentObserver {

	private Activity activity;
	private EditText codeInput;

	public SmsContentObserver(Activity activity, Handler handler, EditText codeInput) {
		super(handler);
		this.activity = activity;
		this.codeInput = codeInput;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = activity.getContentResolver().query(Uri.parse("content://sms/inbox"),
				new String[] { "_id", "address", "body", "read" }, "address like '106%' and read=?",
				new String[] { "0" }, "date desc");
		if (cursor == null) {
			return;
		}
		try {
			if (cursor.moveToFirst()) {
				String smsbody = cursor.getString(cursor.getColumnIndex("body"));
				// Messages without the fixed marker text are ignored.
				if (!smsbody.contains("安智")) {
					return;
				}
				// Group 2 holds the six digits after either fixed prefix, so a body with a prefix
				// followed by 123456 fills in 123456.
				Matcher matcher = Pattern.compile("验证码(是：|为:)(\\d{6})").matcher(smsbody);
				if (matcher.find()) {
					codeInput.setText(matcher.group(2));
				}
			}
		} finally {
			cursor.close();
		}
	}
}
