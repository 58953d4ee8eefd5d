/*
 * Shows one message's title, time and content, which the message list passes as intent extras.
 * When the content contains the marker "激活码：", the text after it is copied to the clipboard and a
 * toast confirms the copy.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class MessageDetailsActivity extends BaseActivity{

	private TextView titleView;
	private TextView timeView;
	private WordBreakTextView contentView;
	private String title;
	private String time;
	private String content;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so they are set before the base setup builds
		// the view.
		Intent intent = getIntent();
		title = intent.getStringExtra("msg_title");
		time = intent.getStringExtra("msg_time");
		content = intent.getStringExtra("msg_content");
		super.onCreate(savedInstanceState);
	}
	@Override
	public View createView() {
		View view = View.inflate(this, getLayoutId("anzhi_message_detail"), null);
		titleView = (TextView) findViewByName(view, "msg_title");
		timeView = (TextView) findViewByName(view, "msg_time");
		contentView = (WordBreakTextView) findViewByName(view, "msg_content");
		titleView.setText(title);
		timeView.setText(time);
		// content must be non-null here, because contains runs outside the try.
		if(content.contains("激活码：")){
			try{
				// +4 skips the four-character marker, so "激活码：ABC123" copies "ABC123". An empty
				// remainder copies nothing.
				String gift = content.substring(content.indexOf("激活码：")+4, content.length());
				if(!TextUtils.isEmpty(gift)){
					// Uses the older android.text ClipboardManager and its setText.
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(gift);
					showToast("礼包激活码已复制", Toast.LENGTH_SHORT);
				}
			}catch(Exception e){
				
			}
		}
		contentView.setText(content);
		return view;
	}
	public String getActionTitle() {
		return "消息详情";
	}
	protected String getActivityTag() {
		return null;
	}
	@Override
	public void onHandlerMessage(Message msg) {
		
	}
	
	
}
