/*
 * Shows a paged game ranking list with the current user's own rank in a header. onCreate calls
 * getData, which runs a GameRankProtocol request on a pooled background thread and reports the
 * outcome as message codes. onHandlerMessage handles those codes: it appends each page to lists,
 * fills the user's rank header after the first success, or swaps in the failure, no-content or
 * end-of-list views. Reaching the bottom of the list while idle calls loadMoreData, which clears
 * isAllowload so that only one request is in flight until a response sets it again.
 */
package com.priravan.usercenter.sdk;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.control.DataControl;
import com.priravan.usercenter.sdk.item.RankItem;
import com.priravan.usercenter.sdk.protocol.GameRankProtocol;
import com.priravan.usercenter.sdk.util.StyleUtil;
import com.priravan.usercenter.sdk.widget.RankListAdapter;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GameRankActivity extends BaseActivity implements AbsListView.OnScrollListener{
	private static final String TAG = "GameRankActivity";
	private static final int INITDATA_CODE = 1;
//   首次请求成功，初始化当前用户排名
	private static final int INITMYDATA_CODE = 5;
//	请求异常
	private static final int ERROR_CODE = 2;
//	数据为空
	public static final int LOAD_DATA_NOCONTENT = 3;
//	首次数据为空
	private static final int FIRST_ERROR_CODE = 4;
	private static final int LISTSIZE = 20;

	/**
	 * Size of the most recently received page, compared with LISTSIZE to decide whether another
	 * page may exist; being static, it keeps its value across instances until the next successful
	 * response overwrites it.
	 */
	private static int dataSize = 0;
	
	private LinearLayout mLoadingOverlay;
	private LinearLayout mContentView;
	private RankListAdapter adapter;
	private ListView mRankListView;
	private TextView mTvloadMore;
	private ProgressBar pb;
	private ImageView mIvProgress;
	private LinearLayout mNoContentView;
	
	/**
	 * Selects FIRST_ERROR_CODE over ERROR_CODE or LOAD_DATA_NOCONTENT and gates INITMYDATA_CODE;
	 * it is cleared after the first response that gets through without an exception, including the
	 * login branch.
	 */
	private boolean firstRequest = true;
	private AnimationDrawable animationDrawable;
	/**
	 * Status from the first successful response that picks the branch in initCurUserRank; values 1
	 * to 5 are handled and any other value leaves the header unset.
	 */
	private int state;
	/**
	 * Token returned by the previous response and passed into the next request; it starts empty
	 * for the first page.
	 */
	private String tag = "";
	private String stateMsg;
	private GameRankProtocol protocol;
	private RankItem mUserRank;
	private View loadMoreView;
	private List<RankItem> lists = new ArrayList<RankItem>();
	/**
	 * Page number, starting at 1 and incremented on each non-empty page; row accumulates the item
	 * count, so two pages of 20 give startIndex 3 and row 40.
	 */
	private int startIndex=1;
	private int row = 0;
	private TextView mTVRank;
	private TextView mTVNickName;
	private TextView mTVLoginName;;
	private TextView mTVLastRank;
	private TextView mTVGameScore;
	/**
	 * Allows a scroll to start a request; it is set by a successful page or a failure and cleared
	 * by loadMoreData or end of data.
	 */
	private boolean isAllowload = false;
	/**
	 * Set after a later page fails so that the next loadMoreData puts the spinner and loading text
	 * back in the footer.
	 */
	private boolean isloadfail = false;
	private TextView mTvNotice;

	/**
	 * activity 启动入口
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getData();
	}
	
	private void getData(){
		ThreadPools.getCachedPool().execute(new Runnable() {

			@Override
			public void run() {
				try {
					protocol = new GameRankProtocol(GameRankActivity.this, mCpInfo,startIndex,
							row,tag);
					final int code = protocol.execute2();
					if(code == 200){
						// A 200 with no data means the list has ended when earlier pages exist,
						// and nothing to show on the first request.
						if(protocol.getData() == null && !firstRequest){

							sendMessage(LOAD_DATA_NOCONTENT);
							return;
						}
						if (protocol.getData() == null) {
							sendMessage(FIRST_ERROR_CODE);
							return;
						}
						// The page goes with INITDATA_CODE; the handler appends it to lists on the UI
						// thread, right before its notifyDataSetChanged.
						dataSize = protocol.getData().size();
						row += dataSize;
						mUserRank = protocol.getCurUserRank();
						state = protocol.getState();
						stateMsg = protocol.getStateMsg();
						startIndex++;
						isAllowload = true;
//						首次请求时初始化自己的排名
						if (firstRequest)
							sendMessage(INITMYDATA_CODE);
						// INITMYDATA_CODE is sent before INITDATA_CODE, so the header is filled
						// from this request's protocol before the first rows appear.
						sendMessage(INITDATA_CODE, protocol.getData());
						tag = protocol.getTag();
					}else{
						// When getresLogin accepts the code, login is called with the status text
						// and no error view is shown.
						if (getresLogin(code)) {
							login(protocol.getStatusText());
						} else {
							if (firstRequest)
								sendMessage(FIRST_ERROR_CODE);
							else
								sendMessage(ERROR_CODE);
						}
					}
					firstRequest = false;
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public View createView() {
		View rootView = View.inflate(this, getLayoutId("azuc_rank_list"),
				null);
		mLoadingOverlay = (LinearLayout) findViewByName(rootView,
				"loading_view");
		mIvProgress = (ImageView) findViewByName(rootView, "progress_iv");
		animationDrawable = (AnimationDrawable) mIvProgress
				.getDrawable();
		// The loading animation runs until the first data or first error message hides the
		// overlay.
		animationDrawable.start();
		StyleUtil.setImageStyle(mIvProgress,
				GameRankActivity.this);
		mContentView = (LinearLayout) findViewByName(rootView,
				"content_view");
		mNoContentView = (LinearLayout) findViewByName(rootView, "ll_nocontent");
		
		loadMoreView= View.inflate(this, getLayoutId("azuc_loadmore"), null);
		mTvloadMore = (TextView) findViewByName(loadMoreView, "loadMoreButton");
		pb =(ProgressBar) findViewByName(loadMoreView, "progressBar");
		loadMoreView.setVisibility(View.GONE);
		mRankListView = (ListView) findViewByName(rootView,
				"rank_list");
		mTvNotice = (TextView) findViewByName(rootView, "index_txt");
		// The footer is added here, before any adapter is set in onHandlerMessage, not selectable
		// and hidden until loadMoreData shows it.
		mRankListView.addFooterView(loadMoreView, null, false);
		mRankListView.setFooterDividersEnabled(false);
		mRankListView.setOnScrollListener(this);
	    mTVRank = (TextView) findViewByName(rootView,"rank_tv");
	    mTVNickName = (TextView) findViewByName(rootView, "nickname");
	    mTVLoginName = (TextView) findViewByName(rootView, "loginname");
	    mTVLastRank = (TextView) findViewByName(rootView, "last_rank");
	    mTVGameScore = (TextView) findViewByName(rootView, "game_score");
	    return rootView;
	}

	@Override
	public String getActionTitle() {
		return "排行榜";
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case INITDATA_CODE:
			// Pages always go into the same lists; the adapter is created over it once, and later
			// pages only notify it.
			lists.addAll((List<RankItem>) msg.obj);
			if (adapter == null) {
				adapter = new RankListAdapter(GameRankActivity.this,
						lists);
				mRankListView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
//			初始化排行榜信息
			mRankListView.setOnItemClickListener(adapter);
			mLoadingOverlay.setVisibility(View.GONE);
			mContentView.setVisibility(View.VISIBLE);
			break;
		// A failed later page shows failure text in the footer and re-enables loading, so the next
		// idle scroll to the bottom retries.
		case ERROR_CODE:
			pb.setVisibility(View.INVISIBLE);
			mTvloadMore.setText(getStringId("anzhi_load_fail"));
			isloadfail = true;
			isAllowload = true;
			break;
		case FIRST_ERROR_CODE:
			mLoadingOverlay.setVisibility(View.GONE);
			mNoContentView.setVisibility(View.VISIBLE);
			break;
		case LOAD_DATA_NOCONTENT:
			// The end of data removes the footer and blocks further loads.
			mRankListView.removeFooterView(loadMoreView);
			isAllowload = false;
			break;
		case INITMYDATA_CODE:
			mTvNotice.setText(protocol.getNotice());
			initCurUserRank();
			break;
		default:
			break;
		}
	}
	
	private void initCurUserRank(){
		// State 1 shows the full rank; a rank of 1000 or more (e.g. 1234 / 1000 = 1) enlarges the
		// rank view to 35dp square. States 2 to 5 hide the rank number and take the score text
		// from DataControl; 4 and 5 also toast stateMsg, and only state 2 checks mUserRank for
		// null. A last rank of 0 is shown as "无".
		switch (state) {
		case 1:
			mTVRank.setText(String.valueOf(mUserRank.getRankLevel()));
			mTVNickName.setText(mUserRank.getNickName());
			mTVLoginName.setText("(" + mUserRank.getLoginName() + ")");
			mTVGameScore.setText(mUserRank.getDescript());
			mTVLastRank.setText("上周排名: "
					+ (mUserRank.getLastRank() == 0 ? "无" : mUserRank
							.getLastRank()));
			if ((mUserRank.getRankLevel() / 1000) > 0) {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTVRank.getLayoutParams();
				lp.width = MyBaseActivity.dip2px(this, 35);
				lp.height = MyBaseActivity.dip2px(this, 35);
				mTVRank.setLayoutParams(lp);
			}
			break;

		case 2:
			mTVRank.setVisibility(View.GONE);
			if (mUserRank != null)
				mTVNickName.setText(mUserRank.getNickName());
			mTVLoginName.setText("(当前未进入榜单)");
			mTVGameScore.setText(DataControl.getInstance(GameRankActivity.this)
					.getCurUserScoreDes());
			mTVLastRank.setText("上周排名:无");
			break;
		case 3:
			mTVRank.setVisibility(View.GONE);
			mTVNickName.setText(mUserRank.getNickName());
			mTVLoginName.setText("(当前未进入榜单)");
			mTVGameScore.setText(DataControl.getInstance(GameRankActivity.this)
					.getCurUserScoreDes());
			mTVLastRank.setText("上周排名: "
					+ (mUserRank.getLastRank() == 0 ? "无" : mUserRank
							.getLastRank()));
			break;
		case 4:
			mTVRank.setVisibility(View.GONE);
			mTVNickName.setText(mUserRank.getNickName());
			mTVLoginName.setText("(当前未进入榜单)");
			mTVGameScore.setText(DataControl.getInstance(GameRankActivity.this)
					.getCurUserScoreDes());
			mTVLastRank.setText("上周排名:无");
			showToast(stateMsg, Toast.LENGTH_SHORT);
			break;
		case 5:
			mTVRank.setVisibility(View.GONE);
			mTVNickName.setText(mUserRank.getNickName());
			mTVLoginName.setText("(当前未进入榜单)");
			mTVGameScore.setText(DataControl.getInstance(GameRankActivity.this)
					.getCurUserScoreDes());
			mTVLastRank.setText("上周排名: "
					+ (mUserRank.getLastRank() == 0 ? "无" : mUserRank
							.getLastRank()));
			showToast(stateMsg, Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}
		// An empty nickname falls back to the signed-in login name and clears the bracketed login
		// text.
		if (mUserRank != null && TextUtils.isEmpty(mUserRank.getNickName())) {
			mTVNickName.setText(mUserInfo.getLoginName());
			mTVLoginName.setText("");
		}
	}

	@Override
	protected String getActivityTag() {
		return "GameRank";
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	
		
	}

//	监听滚动的状态
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部
		int lastVisiblePostion = mRankListView.getLastVisiblePosition();
		
		// getCount includes the footer, so with 20 rows plus the footer the count is 21 and the
		// last position must be 20; the check only acts once scrolling has stopped there.
		int dataCount = mRankListView.getCount();
//		如果当前显示的lastVisiblePostion等于数据总数
//		就加载下一页列表数据
		if (lastVisiblePostion == dataCount-1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
//			如果当前请求的数据小于20条直接不加载下一页
			if (dataSize< LISTSIZE) {
				
				// A short last page (e.g. 13 rows, below 20) means no further page, so the footer
				// is removed and the scroll listener is detached for good.
				mRankListView.removeFooterView(loadMoreView);
				Log.e(TAG, "加载完毕");
				mRankListView.setOnScrollListener(null);
			} else if (isAllowload) {
				loadMoreData();
			}
		}
	}

	private void loadMoreData(){
		// The footer is shown before the request, and isAllowload is cleared so repeated idle
		// events at the bottom cannot start duplicate requests.
		loadMoreView.setVisibility(View.VISIBLE);
		if (isloadfail) {
			pb.setVisibility(View.VISIBLE);
			mTvloadMore.setText(getStringId("anzhi_loading"));
		}
		isAllowload = false;
//		每次加载完成后设置为true
		getData();
	}
	
}
