/*
 * A pop-up notice screen with no action bar, filled from the shared NoticeContentInfo instance's
 * title, summary and time. Close finishes the screen. "More" first records the notice id and
 * version as read for this app key in UserNoticeTable. Then, unless the detail URL is "1", it
 * opens NoticeDetailActivity with that URL and finishes.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.db.UserNoticeTable;
import com.priravan.usercenter.sdk.item.NoticeContentInfo;

public class NoticeActivtiy extends BaseActivity {
	private TextView titleText;
	private TextView summaryText;
	private TextView timeText;
	private ImageView closeImage;
	private Button moreButton;
	private NoticeContentInfo noticeInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The shared notice is fetched before super.onCreate, so createView can read it.
		noticeInfo = NoticeContentInfo.getInstance();
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == closeImage.getId()){
			finish();
		}else if(v.getId() == moreButton.getId()){
			// Disabling the button stops repeat taps from saving and launching twice. When the URL
			// is "1", the screen stays open with the button left unclickable.
			moreButton.setClickable(false);
			UserNoticeTable store = UserNoticeTable.getInstance(this);
			store.saveReadNoticeId(mCpInfo.getAppKey(), noticeInfo.getNoticeID(), noticeInfo.getNoticeVersion());
			// "1" means there is no detail page, so nothing is opened.
			if(!"1".equals(noticeInfo.getDetailUtrl())){
				Intent intent = new Intent(this, NoticeDetailActivity.class);
				intent.putExtra("content_url", noticeInfo.getDetailUtrl());
				startActivity(intent);
				finish();
			}
			
		}
	}
	@Override
	public View createView() {
		setActionVisibility(false);
		View view = View.inflate(this, getLayoutId("anzhi_notice"), null);
		closeImage = (ImageView) findViewByName(view, "anzhi_close");
		closeImage.setOnClickListener(this);
		titleText = (TextView) findViewByName(view, "notice_title");
		titleText.setText(noticeInfo.getTitle());
		summaryText = (TextView) findViewByName(view, "notice_content");
		summaryText.setText(noticeInfo.getSummary());
		timeText = (TextView) findViewByName(view, "notice_time");
		timeText.setText(noticeInfo.getTime());
		moreButton = (Button) findViewByName(view, "notice_more");
		moreButton.setOnClickListener(this);
		return view;
	}
	
	@Override
	public int getBackGroundColor() {
		return 0;
	}
	
	@Override
	public String getActionTitle() {
		return null;
	}
	@Override
	protected String getActivityTag() {
		return null;
	}
	@Override
	public void onHandlerMessage(Message msg) {
		
	}
	
	
	
}
