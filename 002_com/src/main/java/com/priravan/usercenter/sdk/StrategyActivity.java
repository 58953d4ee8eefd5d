/*
 * Shows a paged list of strategy articles: initData fetches a page on a pooled worker thread and
 * posts a result code, onHandlerMessage applies it to the list and footer, and
 * onScrollStateChanged triggers the next page when the user stops scrolling at the bottom. The
 * first request asks for 20 items and later ones ask for 10, with startIndex advancing only after
 * a 200 response. isAllowload keeps one load-more request in flight at a time, and isloadfail lets
 * a failed page be retried from the footer. Tapping a row opens its URL in NoticeDetailActivity.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priravan.usercenter.market.protocol.GetStrategyProtocal;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.item.StrategyInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class StrategyActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private static final String TAG = "StrategyActivity";

	/**
	 * Result codes posted by initData and handled in onHandlerMessage; the two "no data" codes
	 * split on whether the request was the first page.
	 */
	public static final int UPDATE_DATA = 1;

	public static final int NO_DATA_UPDATE = 2;
	
	public static final int LOAD_DATA_NOCONTENT = 3;
	
	public static final int LOAD_DATA_FAIL = 4;
	
	/**
	 * Page size of the first request; later requests use LISTSTEP, so startIndex runs 0, 20, 30,
	 * 40 after successive 200 responses.
	 */
	private static final int LISTSIZE = 20;
	
	private static final int LISTSTEP = 10;
	
	/**
	 * False while a page request is pending (cleared in loadMoreGift) and set again on a 200 or a
	 * failed later page, so scrolling cannot start a second concurrent fetch.
	 */
	private boolean isAllowload = false;
	
	/**
	 * Set once a later page fails, so the next loadMoreGift restores the spinner and loading text
	 * that LOAD_DATA_FAIL replaced.
	 */
	private boolean isloadfail = false;

	private List<StrategyInfo> mStrategyList = new ArrayList<StrategyInfo>();

	private ListView mStrategyLV;

	private View noContentView;
	
	private int startIndex = 0;
	
	private View loadMoreView;
	
	private StrategyAdapter mAdapter;
	
	private TextView mTvloadMore;
	
	private ProgressBar pb;
	
	/**
	 * Item count reported by the most recent response; static, so it is shared by every instance
	 * of this activity.
	 */
	private static int dataSize;
	
	/**
	 * Chooses the request size and which failure code is sent; cleared after the first response of
	 * any status.
	 */
	private boolean firstRequest = true;
	
	@Override
	public String getActionTitle() {
		return getString("anzhi_strategy_title");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showProgressDialogNoFullScreen();
		initData();

	}
	
	/**
	 * Runs the request off the UI thread and reports back only through sendMessage, so all view
	 * changes happen in onHandlerMessage.
	 */
	private void initData() {
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				GetStrategyProtocal mProtocol = new GetStrategyProtocal(
						StrategyActivity.this,startIndex,firstRequest ? LISTSIZE : LISTSTEP);
				int status = mProtocol.request();
				// Read before the status check, so even a failed response updates the count that
				// onScrollStateChanged uses to decide whether more pages exist.
				dataSize = mProtocol.getCount();
				Logger.error(TAG,"dataSize:"+dataSize);
				if (200 == status) {
					isAllowload = true;
					startIndex+=firstRequest ? LISTSIZE : LISTSTEP;
					// Copied here, so a 200 without a list stops on this worker, not in the handler.
					sendMessage(UPDATE_DATA, new ArrayList<StrategyInfo>(mProtocol.getData()));
				} else if(204 == status){
					// An empty first page shows the no-content view, while an empty later page
					// only ends paging.
					if(firstRequest){
						sendMessage(NO_DATA_UPDATE);
					}else{
						sendMessage(LOAD_DATA_NOCONTENT);
					}
				} else {
					if (firstRequest) {
						sendMessage(NO_DATA_UPDATE);
					} else {
						sendMessage(LOAD_DATA_FAIL);
					}
				}
				// Cleared after the first response whatever its status, so a failed first page is
				// not retried with the first-page size.
				firstRequest = false;
			}
		});
    }

	@Override
	public View createView() {
		View v = View.inflate(this,
				getLayoutId("azuc_strategy_list"), null);
		mStrategyLV = (ListView) findViewByName(v, "strategy_list");
		loadMoreView = View.inflate(this,
				getLayoutId("azuc_loadmore"), null);
		mTvloadMore = (TextView) findViewByName(loadMoreView, "loadMoreButton");
		pb = (ProgressBar) findViewByName(loadMoreView, "progressBar");
		noContentView = findViewByName(v, "ll_nocontent");
		loadMoreView.setVisibility(View.GONE);
		// The footer is added as not selectable and starts GONE; loadMoreGift makes it visible on
		// the first load-more.
		mStrategyLV.addFooterView(loadMoreView, null, false);
		mStrategyLV.setFooterDividersEnabled(false);
        mStrategyLV.setOnScrollListener(this);
		return v;
	}
	
	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case UPDATE_DATA:
			dismissProgress();
			// Appends rather than replaces, because each 200 carries only the next page; the
			// adapter is created on the first page and only notified after that.
			mStrategyList.addAll((List<StrategyInfo>) msg.obj);
			if (mAdapter == null) {
				mAdapter = new StrategyAdapter();
				mStrategyLV.setAdapter(mAdapter);
			} else {
				mAdapter.notifyDataSetChanged();
			}
			mStrategyLV.setOnItemClickListener(mAdapter);
			break;
		case NO_DATA_UPDATE:
			dismissProgress();
			noContentView.setVisibility(View.VISIBLE);
			mStrategyLV.setVisibility(View.GONE);
			break;
		case LOAD_DATA_NOCONTENT:
			mStrategyLV.removeFooterView(loadMoreView);
			isAllowload = false;
			break;
		// Leaves isAllowload true so the next idle scroll at the bottom retries the same
		// startIndex, which was not advanced.
		case LOAD_DATA_FAIL:
			pb.setVisibility(View.INVISIBLE);
			mTvloadMore.setText(getStringId("anzhi_load_fail"));
			isloadfail = true;
			isAllowload = true;
		default:
			break;
		}
	}

	/**
	 * Reads mStrategyList directly, so counts and positions always match the list built by
	 * onHandlerMessage.
	 */
	public class StrategyAdapter extends BaseAdapter implements AdapterView.OnItemClickListener{
		StrategyInfo info;

		@Override
		public int getCount() {
			return mStrategyList.size();
		}

		@Override
		public Object getItem(int position) {
			return mStrategyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row and its holder from the tag; a row is inflated and its views
			// looked up only when none is passed in.
			View v = convertView;
			StrategyHolder holder = null;
			if (null == v) {
				v = View.inflate(StrategyActivity.this,
						getLayoutId("azuc_strategy_item"), null);
				holder = new StrategyHolder();
				holder.mTVTitle = (TextView) findViewByName(v, "title");
				holder.mTVContent = (WordBreakTextView) findViewByName(v,
						"content");
				holder.mTVViewNum = (TextView) findViewByName(v, "view_num");
				holder.mTVPubDate = (TextView) findViewByName(v, "pub_time");
				v.setTag(holder);
			} else {
				holder = (StrategyHolder) v.getTag();
			}
			info = mStrategyList.get(position);
			holder.mTVTitle.setText(info.getTitle());
			holder.mTVContent.setText(info.getContent());
			holder.mTVViewNum.setText("浏览："+info.getBrowseNumber());
			holder.mTVPubDate.setText(info.getTime());
			return v;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				// The footer is not selectable, so the positions passed here index mStrategyList
				// directly.
				info = mStrategyList.get(position);
				Intent intent = new Intent(StrategyActivity.this,
						NoticeDetailActivity.class);
				intent.putExtra("content_url", info.getUrl());
				intent.putExtra("anzhi_title", "攻略详情");
				StrategyActivity.this.startActivity(intent);
		}

	}
	
	static class StrategyHolder {
		private TextView mTVTitle;
		private WordBreakTextView mTVContent;
		private TextView mTVViewNum;
		private TextView mTVPubDate;
	}

	@Override
	public void onNaviBack() {
		super.onNaviBack();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int lastVisiblePostion = mStrategyLV.getLastVisiblePosition();
		// getCount includes the footer, so the test holds when the footer or, once it is removed,
		// the last article is the last visible row.
		int dataCount = mStrategyLV.getCount();
		if (lastVisiblePostion == dataCount - 1
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// firstRequest is already false by the time the user can scroll, so this compares
			// against 10: a last page of 7 items ends paging, and a page of 10 loads more.
			if(dataSize < (firstRequest? LISTSIZE:LISTSTEP)){
				mStrategyLV.removeFooterView(loadMoreView);
				Logger.error(TAG,"加载完毕");
				mStrategyLV.setOnScrollListener(null);
			}else if (isAllowload) {
				loadMoreGift();
			}
		}

    }
	
	@Override
	protected String getActivityTag() {
		return null;
	}

	public void loadMoreGift() {
		loadMoreView.setVisibility(View.VISIBLE);
		// After a failure the footer shows the failure text, so it is switched back to the loading
		// state before retrying.
		if(isloadfail){
			pb.setVisibility(View.VISIBLE);
			mTvloadMore.setText(getStringId("anzhi_loading"));
		}
		// Cleared before initData so further idle scroll events cannot queue a second request.
		isAllowload = false;
		initData();
	}
}
