/*
 * Lists the user's stored messages from MsgDao 15 at a time, with a load-more footer,
 * tap-to-expand rows and long-press deletion. onCreate reads every message into msgList. Each page
 * is moved from the front of msgList into displayList, which the adapter shows, and the footer is
 * removed once fewer than 15 remain. Every id loaded at start is marked read in the database
 * whenever the screen pauses. A single deletion updates both the adapter list and MsgDao.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.database.MsgDao;
import com.priravan.usercenter.sdk.item.MsgInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class AnzhiMessageActivity extends BaseActivity implements 
		OnClickListener, OnScrollListener, OnItemClickListener {
	ListView messageList;
	private View footerView;
	private View rootView;
	List displayList;
	RelativeLayout clearMsgLayout;
	private int loadedCount = 0;
	private int pageNumber = 0;
	private int dataSize;
	private int visibleEnd;
	List msgList;
	String userId;
	String[] msgIds;
	MessageListAdapter adapter;
	ImageView[] arrowIcons;
	RelativeLayout noMessageLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// msgIds keeps every id read here, even after rows are paged out of msgList, so onPause
		// can mark them all.
		userId = AnzhiUserCenter.getInstance().getUserInfo().uid;
		msgList = MsgDao.getInstance(this).queryMsgs(userId);
		dataSize = msgList.size();
		Logger.error("AnzhiMessageActivity", "dataSize:"+dataSize);
		displayList = new ArrayList();
		// One arrow slot per stored message, indexed by list position in onItemClick.
		arrowIcons = new ImageView[dataSize];
		msgIds = new String[msgList.size()];
		adapter = createAdapter(displayList, this);
		for(int i = 0; i < msgList.size(); i++){
			msgIds[i] = ((MsgInfo)msgList.get(i)).getMsgId();
		}
		 // The first page is appended right away; with no messages the empty-state layout replaces
		 // the list.
		 if (msgList.size()>0) {
			 showProgressDialog(pageNumber);
		} else {
			noMessageLayout.setVisibility(View.VISIBLE);
			messageList.setVisibility(View.INVISIBLE);
		}
		 
		registerForContextMenu(messageList);
	}

	@Override
	public View createView() {
		rootView = getLayoutInflater().inflate(
				getLayoutId("anzhi_message_listview"), null);
		messageList = (ListView) findViewByName(rootView, "message_list");
		noMessageLayout = (RelativeLayout) findViewByName(rootView, "message_no");
		footerView = View.inflate(this, getLayoutId("anzhi_loadmore"), null);
		messageList.addFooterView(footerView);
		messageList.setOnScrollListener(this);
		messageList.setOnItemClickListener(this);
		return rootView;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		menu.add(Menu.NONE, 1, Menu.NONE, "删除");
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo =(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		 Log.v("AnzhiMessageActivity","context item seleted ID="+menuInfo.id);
		 List msgs = adapter.getMessages(); //消息列表
		 // The adapter row id is used directly as the index into the adapter's message list. An id
		 // of -1 means the press was not on a message row, such as the footer.
		 int idx = (int) menuInfo.id;
		if(-1==idx)
			return super.onContextItemSelected(item);
		 switch(item.getItemId())
		 {
		 case 1:
			//执行该item删除操作
		 {			
			 // The message is removed from the in-memory list first so the row disappears, then
			 // deleted from the database for this user.
			 MsgInfo msg = (MsgInfo) msgs.remove(idx);
			 adapter.notifyDataSetChanged(); //刷新
			 MsgDao.getInstance(this).deleteMsg(msg.getMsgId(), userId);
			 if (msgs.size()<=0) {
					noMessageLayout.setVisibility(View.VISIBLE);
					messageList.setVisibility(View.INVISIBLE);			
				}
			 return true;
		 }
		 }
		 return super.onContextItemSelected(item); 
	}	
	
	void showClearAllDialog(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("是否要清除全部消息");
		builder.setPositiveButton("删除", new ClearMessagesClickListener(this));
		builder.setNegativeButton("取消", new CancelDialogClickListener(this));
		builder.show();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		// Marks every id loaded in onCreate as read, not only the rows the user has opened.
		MsgDao.getInstance(this).markRead(userId, msgIds);
	}

	@Override
	@SuppressLint("Override")
	public View getMyActionBar() {
		View actionBar = super.getMyActionBar();
		clearMsgLayout = (RelativeLayout) findViewByName(actionBar, 
				"ll_clear_msg");
		clearMsgLayout.setVisibility(View.VISIBLE);
		clearMsgLayout
				.setOnClickListener(new MessageRefreshClickListener(this));
		return actionBar;
	}

	@Override
	public String getActionTitle() {
		return getString("title_message");
	}

	@Override
	public void usebackCall() {
		backCall(true, "Message");
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}

	private void showProgressDialog(int i) {
		// pageNumber stays 0, yet paging still works because appendMessages removes what it
		// consumes, so msgList.size() is always the remaining count. With 40 messages, 15 are
		// appended (25 left), then 15 more (10 left). Next, runNum 10 is below 15, so the footer
		// is removed and the last 10 are appended.
		int runNum = msgList.size() - (i * 15);
		if (runNum < 15) {
			if (messageList != null && footerView != null) {
				messageList.removeFooterView(footerView);
				appendMessages(runNum);
			}
		}
		else {
			appendMessages(15);
		}
		
	}

	
	private void appendMessages(int runNum) {			
		List tempData = new ArrayList();
		for (int ii = 0; ii < runNum; ii++) {
			// Always takes index 0 because each removal shifts the rest forward.
			tempData.add((MsgInfo)msgList.get(0));
			msgList.remove(0);
		}	
		displayList.addAll(tempData);//当前显示的数据
		adapter.notifyDataSetChanged();
	}
	

	private MessageListAdapter createAdapter( List msginfo,
			AnzhiMessageActivity context) {
		// The adapter is created once over displayList and attached to the list; later calls
		// return that same adapter.
		if (adapter == null) {
			adapter = new MessageListAdapter(this, displayList,
					this);// 加载适配器
			messageList.setAdapter(adapter);
		}
		return adapter;
	}

	@Override
	public void onClick(View v) {
		  showProgressDialog(pageNumber);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// visibleEnd counts the footer too, so this fires when scrolling stops with the last row
		// on screen. If the adapter already holds as many rows as were read at start, a toast is
		// shown and the footer and scroll listener are removed; otherwise the next page is
		// appended.
		if (visibleEnd == messageList.getCount()
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			if (dataSize==adapter.getCount()) {
				messageList.removeFooterView(footerView);
				showToast("没有更多了", Toast.LENGTH_SHORT);
				messageList.setOnScrollListener(null);
			}
			else{
				showProgressDialog(pageNumber);
			}
			
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		visibleEnd = firstVisibleItem + visibleItemCount;

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		TextView contentView = (TextView) findViewByName(view, "tv_msg_content");
		ImageView newTipView = (ImageView) findViewByName(view, "iv_new_msg_tip");
		if (contentView == null)
			return;

		// An ellipsized row expands to its full text with an up arrow; an expanded one collapses
		// to two lines with a down arrow.
		if (contentView.getEllipsize() == TruncateAt.END) {
			contentView.setSingleLine(false);
			contentView.setEllipsize(null);
			arrowIcons[position].setBackgroundResource(getResourceId("drawable", 
					"anzhi_msg_up"));
		} else {
			contentView.setMaxLines(2);
			contentView.setEllipsize(TruncateAt.END);
			arrowIcons[position].setBackgroundResource(getResourceId("drawable", 
					"anzhi_msg_down"));
		}
		// The new-message tip changes and the in-memory message is flagged "0" (read), then
		// LoadMessagesRunnable is queued on the shared thread pool.
		newTipView.setBackgroundResource(getResourceId("drawable",
				"anzhi_new_msg_tiped"));
		//将消息设为已读
		((MsgInfo)adapter.getMessages().get(position)).setMsgflag("0");
		cachedThreadPool.execute(new LoadMessagesRunnable(this));

	}
	@Override
	protected void onDestroy() {	
		  // Unregisters the context menu set up in onCreate before the base teardown.
		  unregisterForContextMenu(messageList); 
		  super.onDestroy();
	}
}
