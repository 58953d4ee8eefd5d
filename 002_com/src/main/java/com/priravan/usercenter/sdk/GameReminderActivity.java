/*
 * Shows a reminder dialog on a transparent background with the action bar hidden and no title; the
 * close icon and the confirm button both simply finish the activity.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.priravan.usercenter.sdk.util.StyleUtil;

/**
 * 游戏提醒界面
 */
public class GameReminderActivity extends BaseActivity {
	private ImageView mIvClose;
	private Button mBtnConfirm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createView() {
		setActionVisibility(false);
		View rootView = View.inflate(this, getLayoutId("azuc_reminder_dialog"),
				null);
		mIvClose = (ImageView) findViewByName(rootView, "anzhi_close");
		mBtnConfirm = (Button) findViewByName(rootView, "confirm");
		StyleUtil.setStyle(mBtnConfirm, this);
		mIvClose.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		return rootView;
	}

	@Override
	public String getActionTitle() {
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {

	}
	
	@Override
	public int getBackGroundColor() {
		return Color.TRANSPARENT;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both views send their clicks to this activity, so the handler tells them apart by view
		// id after the base class has handled the click.
		if (v.getId() == mIvClose.getId()) {
			finish();
		} else if (v.getId() == mBtnConfirm.getId()) {
			finish();
		}
	}
}
