/*
 * Lists the current user's messages for this app key from MsgDB. They are ordered pinned-unread,
 * pinned-read, unread, then read, and revealed 20 at a time. allMessages holds the full query,
 * pendingMessages holds the sorted items not yet shown, and displayedMessages is the list the
 * adapter shows; loadMorePage moves items from pending to displayed. The action-bar clear button
 * toggles delete mode. In that mode taps toggle is_del on non-pinned (istop 0) messages,
 * selectedCount tracks them and updateDeleteButton keeps the select-all icon and delete button in
 * step. Outside delete mode a tap marks the message read, saves it and opens a detail screen.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.control.BaseActivityControl;
import com.priravan.usercenter.sdk.db.MsgDB;
import com.priravan.usercenter.sdk.item.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageActivitty extends BaseActivity implements OnScrollListener,OnItemClickListener,OnItemLongClickListener{
	private ListView messageListView;
	RelativeLayout emptyLayout;
	boolean isDeleteMode;
	private MessageAdapter messageAdapter;
	/**
	 * Index just past the last visible row, set in onScroll and compared with the list count in
	 * onScrollStateChanged.
	 */
	private int lastVisibleIndex;
	private boolean isAllSelected = false;
	/**
	 * Number of non-pinned displayed messages flagged is_del. Tap toggles adjust it by one;
	 * refreshSelectedCount and select-all recompute it.
	 */
	private int selectedCount = 0;
	private Button deleteButton;
	private ImageView selectAllImage;
	MsgDB messageStore;
	LinearLayout deleteBar;
	List allMessages;
	List displayedMessages;
	/**
	 * Sorted messages not yet moved into displayedMessages; loadMorePage takes them from the
	 * front.
	 */
	private List pendingMessages; 
	private TextView emptyText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		messageStore = MsgDB.getInstance(this);
		displayedMessages = new ArrayList();
		// emptyLayout and messageListView are only assigned in createView, so these lines need the
		// view to be built already inside super.onCreate.
		allMessages = messageStore.queryMessages(mUserInfo.getUid(), mCpInfo.getAppKey());
		pendingMessages = sortMessages(allMessages);
		// With no messages after sorting, the empty placeholder is shown.
		if(pendingMessages.size() > 0){
		}else{
			emptyLayout.setVisibility(View.VISIBLE);
		}
		loadMorePage();
		messageAdapter = new MessageAdapter(this);
		messageListView.setAdapter(messageAdapter);
		messageListView.setOnItemLongClickListener(this);
		messageListView.setOnScrollListener(this);
	}
	/**
	 * Makes four passes that keep the original order within each group. A message whose is_read or
	 * istop is neither 0 nor 1 matches no pass and is left out.
	 */
	private List sortMessages(List allMessages){
		List sortedList = new ArrayList(); 
		for(Object ob:allMessages){
			if(((MessageInfo)ob).getIs_read() == 0 && ((MessageInfo)ob).getIstop() == 1){
				sortedList.add(ob);
			}
		}
		for(Object ob:allMessages){
			if(((MessageInfo)ob).getIs_read() == 1 && ((MessageInfo)ob).getIstop() == 1){
				sortedList.add(ob);
			}
		}
		for(Object ob:allMessages){
			if(((MessageInfo)ob).getIs_read() == 0 && ((MessageInfo)ob).getIstop() == 0){
				sortedList.add(ob);
			}
		}
		for(Object ob:allMessages){
			if(((MessageInfo)ob).getIs_read() == 1 && ((MessageInfo)ob).getIstop() == 0){
				sortedList.add(ob);
			}
		}
		return sortedList; 
	}
	
	ImageView bt_clear;

	@Override
	public View getMyActionBar() {
		View actionBar = super.getMyActionBar();
		// bt_clear is only assigned here, and createView calls setVisibility on it, so this must
		// run before createView.
		bt_clear = (ImageView) findViewByName(actionBar, "bt_clear");
		bt_clear.setOnClickListener(this);
		return actionBar;
	}

	@Override
	public View createView() {
		View view = getLayoutInflater().inflate(
				getLayoutId("anzhi_message_list"), null);
		emptyLayout = (RelativeLayout) findViewByName(view, "message_no");
		messageListView = (ListView) findViewByName(view, "message_list");
		emptyText = (TextView) findViewByName(view, "tv_no_message");
		bt_clear.setVisibility(View.VISIBLE);
		deleteButton = (Button) findViewByName(view, "msg_del_action");
		// The delete button stays unclickable until updateDeleteButton sees at least one
		// selection.
		deleteButton.setClickable(false);
		deleteBar = (LinearLayout) findViewByName(view, "msg_del_ll");
		selectAllImage = (ImageView) findViewByName(view, "msg_sel");
		selectAllImage.setOnClickListener(this);
		messageListView.setOnItemClickListener(this);
		deleteButton.setOnClickListener(this);
		return view;
		
	}
	/**
	 * Moves 20 items when more than 20 are pending, otherwise moves the rest. With 45 pending,
	 * three calls move 20, 20, then 5; with exactly 20 pending, one call moves all 20 through the
	 * else branch.
	 */
	final void loadMorePage(){
		if(pendingMessages.size() <= 0){
			return ;
		}
		if(pendingMessages.size() - 20 > 0){
			for(int i = 0;i < 20;i++){
				displayedMessages.add((MessageInfo)pendingMessages.get(0));
				pendingMessages.remove(0);
			}	
		}else{
			displayedMessages.addAll(pendingMessages);
			pendingMessages.clear();
		}
		notifyAdapterChanged();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId() == deleteButton.getId()){
			showDeleteDialog();
		}else if(v.getId() == bt_clear.getId()){
			// Toggling delete mode swaps the icon and the delete bar. It then recounts selections
			// from the is_del flags, since flags set earlier stay on the items.
			if(isDeleteMode){
				isDeleteMode = false;
				bt_clear.setImageResource(getDrawableId("anzhi_clear_msg"));
				deleteBar.setVisibility(View.GONE);
			}else{
				isDeleteMode = true;
				bt_clear.setImageResource(getDrawableId("anzhi_messgae_del_bg"));
				deleteBar.setVisibility(View.VISIBLE);
			}
			refreshSelectedCount();
			notifyAdapterChanged();
		}else if(v.getId() == selectAllImage.getId()){
			// Select-all flips is_del only on non-pinned items. Selecting counts each one, and
			// deselecting leaves the count at 0.
			isAllSelected = !isAllSelected;
			selectedCount = 0;
			for(MessageInfo info: (List<MessageInfo>)displayedMessages){
				if(info.getIstop() == 0){
					info.setIs_del(isAllSelected);
					if(isAllSelected){
						selectedCount++;	
					}else{
						selectedCount = 0;
					}
				}
			}
			updateDeleteButton(selectedCount);
			notifyAdapterChanged();
			return ;
		}
	}
	/**
	 * Counts only non-pinned messages, matching what the delete controls can act on.
	 */
	void refreshSelectedCount(){
		selectedCount = 0;
		for(int i = 0; i < displayedMessages.size();i++){
			if(((MessageInfo)displayedMessages.get(i)).getIs_del() && ((MessageInfo)displayedMessages.get(i)).getIstop() == 0){
				selectedCount++;
			}
		}
		updateDeleteButton(selectedCount);
	}
	private void showDeleteDialog(){
		LinearLayout alertLinearLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(getLayoutId("anzhi_dialog_del_message"), null);
		// The dialog can't be cancelled, so only its two buttons close it; each listener gets the
		// dialog for that.
		Dialog reportDialog = new Dialog(this, getStyle("mydialog"));
		reportDialog.setCancelable(false);
		reportDialog.setContentView(alertLinearLayout, new ViewGroup.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		reportDialog.show();
		Display display = this.getWindowManager().getDefaultDisplay();
		LayoutParams layoutParams = reportDialog.getWindow().getAttributes();
		// The width is set after show(), and the changed attributes are written back to the window
		// so the dialog spans the display width.
		layoutParams.width = display.getWidth();//设置宽度
		reportDialog.getWindow().setAttributes(layoutParams);
		Button delButton = (Button) findViewByName(alertLinearLayout, "anzhi_del");
		Button noDelButton = (Button) findViewByName(alertLinearLayout, "anzhi_no_del");
		delButton.setOnClickListener(new ConfirmDeleteListener(this, reportDialog));
		noDelButton.setOnClickListener(new CancelDeleteListener(this, reportDialog));
	}
	
	final void notifyAdapterChanged(){
		if(messageAdapter != null){
			messageAdapter.notifyDataSetChanged();
		}
	}
	
	public String getActionTitle() {
		return "我的消息";
	}
	protected String getActivityTag() {
		return null;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In delete mode only non-pinned rows toggle selection. A pinned row falls to the else
		// branch and opens as usual.
		if(isDeleteMode && (((MessageInfo)displayedMessages.get(position))).getIstop() == 0){
			if(((MessageInfo)displayedMessages.get(position)).getIs_del()){
				((MessageInfo)displayedMessages.get(position)).setIs_del(false);
				selectedCount--;
			}else{
				((MessageInfo)displayedMessages.get(position)).setIs_del(true);
				selectedCount ++;	
			}
			notifyAdapterChanged();
			updateDeleteButton(selectedCount);
		}else{
			((MessageInfo)displayedMessages.get(position)).setIs_read(1);
			messageStore.updateMessage((MessageInfo)displayedMessages.get(position));
			openMessageDetail(position);
			notifyAdapterChanged();
		}
	}
	@Override
	public void onNaviBack() {
		// Asks the shared control to check for new messages before the base back action.
		BaseActivityControl.getInstance().checkNewMsg(2);
		super.onNaviBack();
	}
	/**
	 * size is the number of displayed non-pinned messages. For example, 5 shown with 2 pinned
	 * gives 3, so selecting all 3 sets the select-all icon. With no non-pinned rows, 0 equals 0
	 * and the icon shows as all selected.
	 */
	private void updateDeleteButton(int selectedCount){
		int size = displayedMessages.size();
		for(int i = 0; i < displayedMessages.size(); i++){
			if(((MessageInfo)displayedMessages.get(i)).getIstop() == 1){
				size --;
			}
		}
		if(selectedCount == size){
			isAllSelected = true;
			selectAllImage.setImageResource(getDrawableId("anzhi_chk_unchecked_pressed"));
		}else{
			isAllSelected = false;
			selectAllImage.setImageResource(getDrawableId("anzhi_chk_unchecked_normal"));
		}
		if(selectedCount == 0){
			deleteButton.setBackgroundResource(getDrawableId("anzhi_del_message_disable"));
			deleteButton.setClickable(false);
		}else{
			deleteButton.setBackgroundResource(getDrawableId("anzhi_button_bg_gray"));
			deleteButton.setClickable(true);
		}
	}
	private void openMessageDetail(int position){
		// A message without a detail URL opens MessageDetailsActivity with title, time and
		// content, using the summary when detail is empty. One with a URL opens
		// NoticeDetailActivity at that URL.
		if(TextUtils.isEmpty(((MessageInfo)displayedMessages.get(position)).getDetail_url())){
			Intent intent = new Intent(this,MessageDetailsActivity.class);
			intent.putExtra("msg_title", ((MessageInfo)displayedMessages.get(position)).getTitle());
			intent.putExtra("msg_time", ((MessageInfo)displayedMessages.get(position)).getBegin_time());
			if(TextUtils.isEmpty(((MessageInfo)displayedMessages.get(position)).getDetail())){
				intent.putExtra("msg_content",((MessageInfo)displayedMessages.get(position)).getSummary());
			}else{
				intent.putExtra("msg_content", ((MessageInfo)displayedMessages.get(position)).getDetail());
			}
			startActivity(intent);
		}else{
			Intent intent = new Intent(this,NoticeDetailActivity.class);
			intent.putExtra("content_url", ((MessageInfo)displayedMessages.get(position)).getDetail_url());
			intent.putExtra("anzhi_title", "消息详情");
			startActivity(intent);
		}
	}
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Returning true consumes the long press so no item click follows. Pinned messages return
		// false and get no single-delete dialog.
		if(((MessageInfo)displayedMessages.get(position)).getIstop() == 0){
			final int p = position;
			LinearLayout alertLinearLayout = (LinearLayout) LayoutInflater.from(this)
					.inflate(getLayoutId("anzhi_del_message_one"), null);
			Dialog reportDialog = new Dialog(this, getResourceId("style", "CustomDialog"));
			reportDialog.setCancelable(true);
			reportDialog.show();
			reportDialog.setContentView(alertLinearLayout);
			TextView delButton = (TextView) findViewByName(alertLinearLayout, "anzhi_del_zer");
			delButton.setOnClickListener(new SingleDeleteListener(this, p, reportDialog));
			return true;
		}else{
			return false;
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		lastVisibleIndex = firstVisibleItem + visibleItemCount;
		// Any scroll callback with pending items loads another page, not only one at the bottom.
		if(pendingMessages.size() > 0){
			loadMorePage();
		}
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Also loads when scrolling stops with the last row visible.
		if(lastVisibleIndex == messageListView.getCount() && scrollState == OnScrollListener.SCROLL_STATE_IDLE){
			loadMorePage();
		}
	}
	@Override
	public void onHandlerMessage(Message msg) {
		
	}
}
