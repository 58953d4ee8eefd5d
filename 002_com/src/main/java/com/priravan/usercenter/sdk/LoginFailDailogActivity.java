/*
 * Shows a login-failure dialog with the action bar hidden, stretched to full width and centred in
 * the content area. The close icon and the acknowledge button both just finish the screen. The
 * service link opens the feedback web view, marked through a static tag as launched from here.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.util.StyleUtil;

/**
 * 登录失败Activity
 * 
 */
public class LoginFailDailogActivity extends BaseActivity {

	private Button btn_Iknow;
	private TextView tv_to_service;
	private ImageView iv_close;

	@Override
	public int getBackGroundColor() {
		// As an Android ARGB int, this value has zero alpha bits.
		return 0xFFFFFF;
	}

	@Override
	public View createView() {
		// The action bar is hidden before inflation, and getActionTitle returns null, so nothing
		// shows in that bar.
		setActionVisibility(false);
		View v = View.inflate(this, getLayoutId("azuc_loginfail_dialog"), null);
		tv_to_service = (TextView) findViewByName(v, "tv_service");
		btn_Iknow = (Button) findViewByName(v, "btn_i_know");
		StyleUtil.setStyle(btn_Iknow, this);
		iv_close = (ImageView) findViewByName(v, "iv_close");
		iv_close.setOnClickListener(this);
		tv_to_service.setOnClickListener(this);
		btn_Iknow.setOnClickListener(this);
		return v;
	}

	@Override
	public void setMainView(RelativeLayout content, View view) {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		content.addView(view, rl);
	}

	@Override
	public String getActionTitle() {
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are matched by id after the base handler runs, so the close icon and the button
		// share the finish path.
		if (v.getId() == btn_Iknow.getId() || v.getId() == iv_close.getId()) {
			finish();
		} else if (v.getId() == tv_to_service.getId()) {
			Intent intent = new Intent(this, FeedbackWebViewActivity.class);
			// The origin tag is a static field, not an intent extra, so it must be set before
			// startActivity. The value 2 marks this dialog as the caller.
			FeedbackWebViewActivity.fromTag = 2;
			startActivity(intent);
		}
	}

}
