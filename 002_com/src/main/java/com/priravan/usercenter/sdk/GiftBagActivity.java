/*
 * Shows two swipeable pages of gift bags. Page 0 lists gifts for this app's package and for other
 * games, and page 1 lists the user's own gifts. Each list is fetched on a pooled background thread
 * through a request protocol, and the result comes back as a message code handled in
 * onHandlerMessage, or as a posted runnable, which switches between loading, content and empty
 * views. The own-gift page starts from the locally stored gifts, appends server pages of LISTSIZE
 * as the user scrolls to the bottom, and uses timeTag to drop replies to an older page selection.
 * A package receiver and a status callback forward install and status changes to the two game-list
 * adapters.
 */
package com.priravan.usercenter.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.market.protocol.GetGiftBagsProtocol;
import com.priravan.usercenter.sdk.control.BaseActivityControl;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.db.GIftBagTable;
import com.priravan.usercenter.sdk.inter.OnStatusChanged;
import com.priravan.usercenter.sdk.item.GiftbagInfo;
import com.priravan.usercenter.sdk.protocol.GetMyGiftBagProtocol;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.StyleUtil;
import com.priravan.usercenter.sdk.widget.GiftAdapter;
import com.priravan.usercenter.sdk.widget.MarketViewPager;
import com.priravan.usercenter.sdk.widget.MyGiftAdapter;
import com.priravan.usercenter.sdk.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class GiftBagActivity extends BaseActivity implements ViewPager.OnPageChangeListener,OnStatusChanged,AbsListView.OnScrollListener{
	private static String TAG = "GiftBagActivity";
	
	public static String GIFT_BAG_TYPE="GIFT_BAG_TYPE";
	public static String GIFT_ALL_INFO="GIFT_ALL_INFO";
	public static String GIFT_MY_INFO="GIFT_MY_INFO";
	/**
	 * Message codes passed to sendMessage and dispatched in onHandlerMessage; each value must stay
	 * distinct from the others.
	 */
	private final int CODE_OTHER_LIST = 1;
	private final int CODE_THIS_LIST = 2;
	private final int CODE_MY_LIST = 3;
	private final int GIFT_LOAD_FAIL=6;
	private final int GIFT_LOAD_NO_CONTENT=7;
	//无网络或本地获取礼包失败
	private final int CODE_THIS_LIST_NOCONTENT = 4;
	private final int CODE_OTHER_LIST_NOCONTENT = 5;
	private int tab; // 0全部  1我的
	private View mainView;
	private TextView tv_all_tab,tv_my_tab;
	private View all_bg,my_bg;
	
	private MarketViewPager mViewPager;
	private LinearLayout ll_main;
	/**
	 * Touch-down coordinates saved by the pager's dispatchTouchEvent and compared against later
	 * MOVE and UP events.
	 */
	private float down_x,down_y=0.0f;
	private View allBagView;
	private TextView tv_this_gift;
	private ListView lv_otherGift,lv_thisGift,lv_myGift;
	private LinearLayout ly_thismore,ly_othermore;
	private LinearLayout mThisMoreLy,mOtherMoreLy;
	private LinearLayout noContentView1,noContentView2,noContentView3;
	private ImageView mImgNocontent1,mImgNocontent2,mImgNocontent3;
	private LinearLayout loadingView1,loadingView2;
	private AnimationDrawable animationDrawable;
	private View allBagViewMain;
	private ImageView mIvProgress1,mIvProgress2;
	//我的礼包
	private View myBagView;
	private View lv_myBag;
	private MyGiftAdapter myAdapter;
	private View loadMoreView;
	private TextView mTvNoGift;
	private TextView mTvloadMore;
	private ProgressBar pb;
	/**
	 * Gift count reported by the last own-gift reply. onScrollStateChanged removes the footer when
	 * it is below LISTSIZE, meaning no further page exists.
	 */
	private static int dataSize;
	/**
	 * Guards paging so that only one own-gift request runs at a time: loadMoreGift clears it, and
	 * a successful or failed reply sets it again.
	 */
	private boolean isAllowload=false;
	private boolean isloadfail=false;
	/**
	 * 	加载起始索引
	 */
	private int startIndex=0;
	/**
	 * 	列表加载大小
	 */
	public static int LISTSIZE=20;
	private List<GiftbagInfo> list_otherInfo;
	private List<GiftbagInfo> list_thisInfo;
	private List<GiftbagInfo> list_myInfo=new ArrayList<GiftbagInfo>();
	private List<GiftbagInfo> list_oldbag;
	private List<View> listViewPage;
	private MyPagerAdapter aViewPageAdapter;
	private GiftAdapter otherAdapter,thisAdapter;
	private RelativeLayout thisListLayout, otherListLayout;
	/**
	 * 1 for the first own-gift request after a page selection; getMyGiftData sets it to 0 after
	 * building each protocol, so later pages use 0.
	 */
	private int mQueryType =1;
	private AzbootBootReceiver receiver;
	/**
	 * Lets reLogin show the login prompt once per load round; cleared on any successful reply or
	 * after the first prompt.
	 */
	boolean isreLogin=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// tab and list_oldbag are set before super.onCreate. createView reads tab, and
		// onPageSelected needs list_oldbag to be non-null.
		tab=getIntent().getIntExtra(GIFT_BAG_TYPE, 0);
		
		// Locally stored gifts for the current user id. They seed list_myInfo each time page 1 is
		// selected and act as the fallback when the first server request fails.
		list_oldbag=GIftBagTable.getInstance(this).getGiftBagByUid(AnzhiUserCenter.getInstance().getUserInfo().getUid());
		
		super.onCreate(savedInstanceState);
		
		receiver=new AzbootBootReceiver();
		IntentFilter filter=new IntentFilter();
		// Package broadcasts carry a package: URI, so without this data scheme the filter would
		// not match them.
		filter.addDataScheme("package");
		filter.addAction("android.intent.action.PACKAGE_ADDED") ;
		filter.addAction("android.intent.action.PACKAGE_REMOVED") ;
		registerReceiver(receiver, filter);
		
		BaseActivityControl.getInstance().registerChangeStatus(this);
		getdata();
	}
	

	
	

	@Override
	protected void onResume() {
	    super.onResume();
	}
	/**
	 * Both requests ask for offset 0 and size 10 and run in parallel, so their messages may arrive
	 * in either order. An empty reply for this package becomes CODE_THIS_LIST_NOCONTENT with the
	 * package's display name, while the other-games reply is sent as CODE_OTHER_LIST even when
	 * empty. A non-200 code either triggers reLogin or shows the matching empty view.
	 */
	private void getdata() {
		final GetGiftBagsProtocol thisgameProtocol = new GetGiftBagsProtocol(this, "UC_GIFT_LIST",this.getPackageName(),0, 10);
		final GetGiftBagsProtocol othergameProtocl = new GetGiftBagsProtocol(this, "UC_OTHER_GIFT_LIST",this.getPackageName(),0, 10);
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				int code = thisgameProtocol.request();
				if(code == 200){
					list_thisInfo = (List<GiftbagInfo>)thisgameProtocol.getData();
					if(list_thisInfo.size()==0){
						sendMessage(CODE_THIS_LIST_NOCONTENT, thisgameProtocol.getSoftName());
					}else{
						
						sendMessage(CODE_THIS_LIST);
					}
					isreLogin=false;
				}else{
					if(getresLogin(code)){
							reLogin( thisgameProtocol.getCodeDesc());
					}else{
							// A null obj makes onHandlerMessage fall back to its default header
							// text.
							sendMessage(CODE_THIS_LIST_NOCONTENT, null);
					}
				}
			}
		});
		
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				int code = othergameProtocl.request();
				if(code == 200){
					list_otherInfo = (List<GiftbagInfo>)othergameProtocl.getData();
					
					sendMessage(CODE_OTHER_LIST);
					isreLogin=false;
				}else{
						if(getresLogin(code)){
							reLogin( othergameProtocl.getCodeDesc());
						}else{
							sendMessage(CODE_OTHER_LIST_NOCONTENT);
						}
				}
			}
		});
		
	}
	@Override
	public View createView() {
		mainView = View.inflate(this, getLayoutId("azuc_gift_main"), null);
		tv_all_tab=(TextView)findViewByName(mainView, "tv_all_tab");
		tv_all_tab.setOnClickListener(this);
		tv_my_tab=(TextView)findViewByName(mainView, "tv_my_tab");
		tv_my_tab.setOnClickListener(this);
		all_bg=findViewByName(mainView, "all_bg");
		my_bg=findViewByName(mainView, "my_bg");
		
		ll_main=(LinearLayout)findViewByName(mainView, "ll_main");
		// Overrides touch dispatch to decide per gesture whether the parent may intercept. For
		// example, a down at (100,200) followed by a move to (160,210) gives dx 60 > dy 10, so the
		// parent is allowed to intercept; a mostly vertical move keeps interception disallowed.
		// Cancel always releases the parent.
		mViewPager = new MarketViewPager(this) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent arg0) {
				return super.onInterceptTouchEvent(arg0);
			}
			
			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				
				switch(ev.getAction()){
	               case MotionEvent.ACTION_DOWN:
		               down_x=ev.getX();
			           down_y=ev.getY();
			           //通知父 Conent 不响应 touch 事件  
			           getParent().requestDisallowInterceptTouchEvent(true); 
		               break;
	               case MotionEvent.ACTION_MOVE:
		               if(Math.abs(ev.getX()-down_x)>Math.abs(ev.getY()-down_y)){
		            	   //通知父 Conent 响应 touch 事件  
				           getParent().requestDisallowInterceptTouchEvent(false);
		               }else{
				           getParent().requestDisallowInterceptTouchEvent(true);
		               }
		               break;
	               case MotionEvent.ACTION_UP:
		               if(Math.abs(ev.getX()-down_x)>Math.abs(ev.getY()-down_y)){
		            	   //通知父 Conent 响应 touch 事件  
				           getParent().requestDisallowInterceptTouchEvent(false);
		               }else{
				           getParent().requestDisallowInterceptTouchEvent(true);
		               }
		               break;
	               case MotionEvent.ACTION_CANCEL:
		               getParent().requestDisallowInterceptTouchEvent(false);
		               break;
	               default:
		               break;
				}
				return super.dispatchTouchEvent(ev);
			}
		};
		mViewPager.setOnPageChangeListener(this);
		// Page indices follow listViewPage below: 0 is the all-gifts view and 1 is the own-gift
		// view, matching the tab values.
		mViewPager.setRepeatable(false);
		createAllBagView();
		createMyBagView();
		ll_main.addView(mViewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		listViewPage = new ArrayList<View>();
		listViewPage.add(allBagView);
		listViewPage.add(myBagView);
		aViewPageAdapter = new MyPagerAdapter(listViewPage);
		mViewPager.setAdapter(aViewPageAdapter);
		// When tab is 0 the pager stays on its first page, so no switch is needed here.
		if(tab != 0){
			changeViewPage(tab);
		}
		return mainView;
	}
	/**
	 * 创建全部礼包界面
	 */
	public void createAllBagView(){
		if(allBagView == null){
			
			allBagView = View.inflate(this, getLayoutId("azuc_gift_bag"), null);
			tv_this_gift=(TextView)findViewByName(allBagView, "tv_this_gift");
			ly_othermore=(LinearLayout)findViewByName(allBagView, "othermore_ly");
			mIvProgress1=(ImageView)findViewByName(allBagView, "progress_iv");
			StyleUtil.setImageStyle(mIvProgress1, this);
			mThisMoreLy=(LinearLayout)findViewByName(allBagView, "ll_this_more");
			mOtherMoreLy=(LinearLayout)findViewByName(allBagView, "ll_other_more");
			
			noContentView1=(LinearLayout)findViewByName(allBagView, "ll_nocontent1");
			noContentView2=(LinearLayout)findViewByName(allBagView, "ll_nocontent2");
			mImgNocontent1=(ImageView)findViewByName(allBagView, "nocontent1_img");
			mImgNocontent2=(ImageView)findViewByName(allBagView, "nocontent2_img");
			StyleUtil.setNoDataImageStyle(mImgNocontent1,this);
			StyleUtil.setNoDataImageStyle(mImgNocontent2,this);
			allBagViewMain=findViewByName(allBagView, "giftbag_ly");
			loadingView1=(LinearLayout )findViewByName(allBagView, "loading_view");
			ImageView progress = (ImageView) findViewByName(allBagView,"progress_iv");
			// The ImageView's drawable must be an AnimationDrawable, or this cast throws.
			animationDrawable = (AnimationDrawable) progress.getDrawable();
			animationDrawable.start();
			ly_thismore=(LinearLayout)findViewByName(allBagView, "thismore_ly");
			thisListLayout =(RelativeLayout) findViewByName(allBagView,"layout_thisgift");
			otherListLayout =(RelativeLayout) findViewByName(allBagView,"layout_othergift");
			lv_thisGift=new ListView(this){ 
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					// AT_MOST with a huge size makes the list measure all of its rows instead of
					// scrolling internally. The size is shifted right by 2 because MeasureSpec
					// keeps the mode in the top two bits, so a size must fit in 30 bits.
					int mExpandSpec = MeasureSpec.makeMeasureSpec( 
							Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
					super.onMeasure(widthMeasureSpec, mExpandSpec); 
					}
			};
			lv_otherGift=new ListView(this){ 
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					int mExpandSpec = MeasureSpec.makeMeasureSpec( 
							Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
					super.onMeasure(widthMeasureSpec, mExpandSpec); 
					}
			};

			thisListLayout.addView(lv_thisGift);
			otherListLayout.addView(lv_otherGift);
			allBagViewMain.setVisibility(View.GONE);
			loadingView1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs list_otherInfo to be non-null, which holds once CODE_OTHER_LIST was sent after a 200
	 * reply. Five or fewer items hide the "more" row; for example, six items keep it and make it
	 * clickable. The adapter is created once and afterwards only receives the new list.
	 */
	public void initOtherBagView() {
		if(list_otherInfo.size() <= 5){
			mOtherMoreLy.setVisibility(View.GONE);
			ly_othermore.setClickable( false);
		}else{
			ly_othermore.setOnClickListener(this);
		}
	
		if(otherAdapter==null){
			otherAdapter = new GiftAdapter(list_otherInfo,this,false);
			lv_otherGift.setAdapter(otherAdapter);
		}else {
			otherAdapter.setList(list_otherInfo);
			otherAdapter.notifyDataSetChanged();
		}
		lv_otherGift.setOnItemClickListener(otherAdapter);
	}

	public void refreshUI() {
		
	}
	/**
	 * Reads the first item for the header, so the list must be non-empty; getdata only sends
	 * CODE_THIS_LIST when size is above zero. The "more" handling matches initOtherBagView.
	 */
	private void initthisBagView(){
		tv_this_gift.setText(list_thisInfo.get(0).getAppName());
		if(list_thisInfo.size() <= 5){
			mThisMoreLy.setVisibility(View.GONE);
			ly_thismore.setClickable( false);
		}else{
			ly_thismore.setOnClickListener(this);
		}
		if(thisAdapter == null){
			thisAdapter = new GiftAdapter(list_thisInfo,this,false);
			lv_thisGift.setAdapter(thisAdapter);
		}else {
			thisAdapter.setList(list_thisInfo);
			thisAdapter.notifyDataSetChanged();
		}
		lv_thisGift.setOnItemClickListener(thisAdapter);
	}
	/**
	 * 	我的礼包界面
	 */
	private void createMyBagView() {
		if (null == myBagView) {
			myBagView = View.inflate(this, getLayoutId("azuc_mygiftbaglist"),null);
			lv_myGift = (ListView) findViewByName(myBagView, "mybag_list");
			loadMoreView = View.inflate(this, getLayoutId("azuc_loadmore"), null);
			mIvProgress2=(ImageView)findViewByName(myBagView, "progress_iv");
			StyleUtil.setImageStyle(mIvProgress2, this);
			mTvloadMore = (TextView)findViewByName(loadMoreView, "loadMoreButton");
			pb = (ProgressBar)findViewByName(loadMoreView, "progressBar");
			loadMoreView.setVisibility(View.GONE);
			lv_myGift.addFooterView(loadMoreView, null, false);
			lv_myGift.setFooterDividersEnabled(false);

			lv_myGift.setOnScrollListener(this);
			loadingView2 = (LinearLayout) findViewByName(myBagView, "loading_view");
			noContentView3 = (LinearLayout) findViewByName(myBagView, "ll_nocontent");
			mImgNocontent3=(ImageView)findViewByName(myBagView, "nocontent_img");
			StyleUtil.setNoDataImageStyle(mImgNocontent3,this);
			ImageView progress = (ImageView) findViewByName(myBagView,"progress_iv");
			// This reassigns the shared animationDrawable field, so after createView it refers to
			// this page's drawable rather than the first page's.
			animationDrawable = (AnimationDrawable) progress.getDrawable();
			animationDrawable.start();
			lv_myGift.setVisibility(View.GONE);
			loadingView2.setVisibility(View.VISIBLE);
		}
	}

	public void changeViewPage(int tab){
		// Returns early if createView has not yet built the pager.
		if(mViewPager == null){
			return;
		}
		mViewPager.selectPage(tab, true);
		changetitle(tab);

	}

	/**
	 * Does nothing until all four tab views exist. The selected tab gets the highlight colors and
	 * the other is reset; when getGameType() returns 1, a second color set replaces the highlight.
	 */
	public void changetitle(int tab){
		if(tv_all_tab != null && all_bg != null && tv_my_tab != null && my_bg != null){
			if(tab == 0){
				tv_all_tab.setTextColor(0xFFEE8A03);
				all_bg.setBackgroundColor(0xFFEF8B00);
				tv_my_tab.setTextColor(0xFF666666);
				my_bg.setBackgroundColor(0x00000000);
				if(mCpInfo.getGameType() == 1){
					tv_all_tab.setTextColor(0xFF00C0A8);
					all_bg.setBackgroundColor(0xFF00C0A8);
				}
			}else if(tab == 1){
				tv_my_tab.setTextColor(0xFFEE8A03);
				my_bg.setBackgroundColor(0xFFEF8B00);
				tv_all_tab.setTextColor(0xFF666666);
				all_bg.setBackgroundColor(0x00000000);
				if(mCpInfo.getGameType() == 1){
					tv_my_tab.setTextColor(0xFF00C0A8);
					my_bg.setBackgroundColor(0xFF00C0A8);
				}
			}
		}
	}



	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		
		// Both "more" rows open MoreGiftbagActivity with the full list; FROM_TAG is 2 for this
		// package's gifts and 1 for other games. The cast requires the protocol data to be an
		// ArrayList.
		if(v.getId() == ly_thismore.getId()){
			Intent intent =new Intent(this,MoreGiftbagActivity.class);
			intent.putExtra("FROM_TAG", 2);
			intent.putExtra("TITLE", list_thisInfo.get(0).getAppName()+"礼包");
			intent.putParcelableArrayListExtra("ITEMS",(ArrayList<? extends Parcelable>) list_thisInfo);
			
			startActivity(intent);
		}else if(v.getId() == ly_othermore.getId()){
			Intent intent =new Intent(this,MoreGiftbagActivity.class);
			intent.putExtra("FROM_TAG", 1);
			intent.putExtra("TITLE", getString("azuc_gift_hot"));
			intent.putParcelableArrayListExtra("ITEMS",(ArrayList<? extends Parcelable>) list_otherInfo);
			startActivity(intent);
		}else  if(v.getId() == tv_all_tab.getId()){   //全部
			// The tab text views only move the pager; they do not call changetitle here.
			mViewPager.selectPage(0, true);
		}else if(v.getId() == tv_my_tab.getId()){    //我的
			mViewPager.selectPage(1, true);
		}
	}

	@Override
	public String getActionTitle() {
		return getString("anzhi_giftbag");
	}

	@Override
	protected String getActivityTag() {
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {
		// CODE_THIS_LIST and CODE_OTHER_LIST each hide the loading view and reveal the content, so
		// whichever reply arrives first shows the page and the other section fills in later.
		if(msg.what == CODE_THIS_LIST){
			initthisBagView();
			loadingView1.setVisibility(View.GONE);
			allBagViewMain.setVisibility(View.VISIBLE);
			refreshUI();
		}else if(msg.what == CODE_OTHER_LIST){
			initOtherBagView();
			loadingView1.setVisibility(View.GONE);
			allBagViewMain.setVisibility(View.VISIBLE);
			refreshUI();
		}else if(msg.what == CODE_MY_LIST){
			initMyBagView();
			noContentView3.setVisibility(View.GONE);
			loadingView2.setVisibility(View.GONE);
			lv_myGift.setVisibility(View.VISIBLE);
			refreshUI();
		}else if(msg.what == CODE_THIS_LIST_NOCONTENT){
			loadingView1.setVisibility(View.GONE);
			lv_thisGift.setVisibility(View.GONE);
			mThisMoreLy.setVisibility(View.GONE);
			noContentView1.setVisibility(View.VISIBLE);
			allBagViewMain.setVisibility(View.VISIBLE);
			ly_thismore.setClickable(false);
			// Uses the name passed by getdata when it is non-empty, otherwise a fixed default
			// label.
			if(msg.obj!=null&&!TextUtils.isEmpty(String.valueOf(msg.obj))){
			tv_this_gift.setText(String.valueOf(msg.obj));
			}else{
			tv_this_gift.setText("当前游戏");
			}
		}else if(msg.what == CODE_OTHER_LIST_NOCONTENT){
			loadingView1.setVisibility(View.GONE);
			lv_otherGift.setVisibility(View.GONE);
			mOtherMoreLy.setVisibility(View.GONE);
			noContentView2.setVisibility(View.VISIBLE);
			allBagViewMain.setVisibility(View.VISIBLE);
			ly_othermore.setClickable(false);
		}else if(msg.what==GIFT_LOAD_FAIL){
			// After a failed later page, the footer shows the failure text, isloadfail makes the
			// next attempt restore the spinner, and isAllowload lets the next scroll to the bottom
			// retry.
			pb.setVisibility(View.INVISIBLE);
			mTvloadMore.setText(getStringId("anzhi_load_fail"));
			isloadfail=true;
			isAllowload=true;
		}else if(msg.what==GIFT_LOAD_NO_CONTENT){
			// Code 2003 on a later page means nothing more to load, so the footer is dropped.
			lv_myGift.removeFooterView(loadMoreView);
		}
	}
	/**
	 * Binds list_myInfo, which onPageSelected and the posted runnables in getMyGiftData fill. The
	 * adapter is created on first use and then only refreshed.
	 */
	private void initMyBagView() {
		// 设置数据 
		if(null == myAdapter){
			myAdapter = new MyGiftAdapter(this,list_myInfo);
			lv_myGift.setAdapter(myAdapter);
		}else{
			myAdapter.setList(list_myInfo);
			myAdapter.notifyDataSetChanged();
		}
		lv_myGift.setOnItemClickListener(myAdapter);
	}
	@Override
	public void onPageSelected(int position) {
		// Stamps this selection. getMyGiftData passes the stamp to its protocol and discards any
		// reply whose stamp no longer matches, so a quick reselection ignores the older request.
		timeTag = System.currentTimeMillis();
		changetitle(position);
		tab=position;
		if(position==1){
		    long startTime = System.currentTimeMillis();
			// Resets the own-gift list to the stored gifts; server results are appended to them.
			list_myInfo.clear();
			list_myInfo.addAll(list_oldbag);
			lv_myGift.setVisibility(View.GONE);
			loadingView2.setVisibility(View.VISIBLE);
			// If a footer is still attached it is removed, then the footer is added again, so the
			// list always ends up with exactly one footer.
			if(lv_myGift.getFooterViewsCount() > 0 &&loadMoreView!=null){
				lv_myGift.setAdapter(myAdapter);
				lv_myGift.removeFooterView(loadMoreView);
			}
			lv_myGift.addFooterView(loadMoreView, null, false);
		    // Starts a fresh round: first-request query type, offset 0, and one allowed login
		    // prompt.
		    mQueryType = 1;
		    startIndex=0;
		    isreLogin=true;
			getMyGiftData();
		}
	}
    private long timeTag;
	/**
	 * The protocol is built on the calling thread from the current mQueryType, startIndex and
	 * timeTag, then executed on a pool thread. A 200 reply advances startIndex by LISTSIZE (0,
	 * then 20, then 40) and posts the append to the UI thread. A failure on the first page shows
	 * either the empty view, when nothing is stored locally, or the stored gifts.
	 */
	private void getMyGiftData(){
        final GetMyGiftBagProtocol myGiftProtocol = new GetMyGiftBagProtocol(this,AnzhiUserCenter.getInstance().getCPInfo(), mQueryType, startIndex,timeTag);
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {    
                int code  = myGiftProtocol.execute2();
                if(timeTag != myGiftProtocol.getTimeTag()){
                	return;
                }
                // Stored even for a failed reply; onScrollStateChanged reads it later.
                dataSize=myGiftProtocol.getGiftCount();
                Logger.error(TAG,"dataSize:"+dataSize);
    			if(code == 200){
    				
                    final List<GiftbagInfo> data = (List<GiftbagInfo>)myGiftProtocol.getData();
    				isAllowload=true;
    				startIndex+=LISTSIZE;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            list_myInfo.addAll(data);
                            onHandlerMessage(Message.obtain(null, CODE_MY_LIST));
                        }
                    });
                    isreLogin=false;
    			}else{
    				if(getresLogin(code)){
    					reLogin(myGiftProtocol.getStatusText());
    				}else{
    	                if(startIndex==0){
				            if(list_oldbag.size()<=0){
				            	// This runs on the pool thread, so visibility changes go through
				            	// setViewVisible, which posts them to the UI thread.
				            	setViewVisible(loadingView2,false);
                        		setViewVisible(noContentView3,true);
                        		setViewVisible(lv_myGift,false);
				            }else{
				            	sendMessage(CODE_MY_LIST);
				            }
                        }else{
    	                	if (code == 2003) {
    	                		sendMessage(GIFT_LOAD_NO_CONTENT);
							}else{				    				
			    				sendMessage(GIFT_LOAD_FAIL);
    	                	}
    	                }
    			}
    			}
            }
        });
        // Runs right after the task is queued, not after the reply, so every later request uses
        // query type 0 until onPageSelected sets it back to 1.
        mQueryType = 0;
    }
	@Override
	public void onPageDocked(int position, boolean isDragging) {
		
	}
    
	/**
	 * Posts the change so it can be called from background threads. False maps to GONE, not
	 * INVISIBLE.
	 */
	public void setViewVisible(final View v,final boolean flag){
		post(new Runnable() {
			
			@Override
			public void run() {
				v.setVisibility(flag?View.VISIBLE:View.GONE);
			}
		});
	}
	
	
	/**
	 * Registered for both added and removed packages, but only handles PACKAGE_ADDED.
	 * getDataString returns the whole URI string, scheme included, and that string is passed on to
	 * the other-games adapter.
	 */
	class AzbootBootReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {		
				String packageName= intent.getDataString();
				Log.e("dbf", "安装了:"+packageName+"包名的程序");
				if(otherAdapter!=null){
					otherAdapter.obtainGift(packageName);
				}
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		if(myAdapter!=null){
			myAdapter.clearImageCache();
		}
		if(thisAdapter!=null){
			thisAdapter.clearImageCache();
		}
		if(otherAdapter!=null){
			otherAdapter.clearImageCache();
		}
		unregisterReceiver(receiver);
        BaseActivityControl.getInstance().unregisterUpdateResult(this);
		super.onDestroy();
	}

	@Override
	public void changeStatus(long softid,String status) {
		if(otherAdapter!=null)otherAdapter.refreshStatus(softid, status);
		if(thisAdapter!=null)thisAdapter.refreshStatus(softid, status);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so at the bottom the last visible position is count - 1.
		// For example, 20 rows plus the footer give a count of 21, and position 20 is reached when
		// the list is scrolled to the end.
		int lastVisiblePostion = lv_myGift.getLastVisiblePosition();
		int dataCount = lv_myGift.getCount();

		if (lastVisiblePostion == dataCount - 1
				&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {

			// A reply reporting fewer than LISTSIZE gifts was the last page, so the footer is
			// removed instead of loading more.
			if (dataSize<LISTSIZE) {
                lv_myGift.removeFooterView(loadMoreView);
                Logger.error(TAG, "加载完毕");
			} else {
				if(isAllowload){
				    loadMoreGift();
				}
			}
		}
	}
    /**
     * Shows the footer and, after a failed attempt, restores the spinner and loading text. It
     * clears isAllowload before requesting so that further idle scrolls do not start another
     * request until a reply arrives.
     */
    public void loadMoreGift(){
		loadMoreView.setVisibility(View.VISIBLE);
		if(isloadfail){
			pb.setVisibility(View.VISIBLE);
			mTvloadMore.setText(getStringId("anzhi_loading"));
		}
		isAllowload=false;
		getMyGiftData();
    }
	
	/**
	 * Synchronized because both getdata tasks, or a paging request, may fail at once. The flag is
	 * checked and cleared under the lock, so only the first failure in a round shows the login
	 * prompt.
	 */
	private synchronized void reLogin(String toast){
		if(isreLogin){
			login(toast);
			isreLogin = false;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
	}

}
