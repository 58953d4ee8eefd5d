/*
 * Manages a draggable floating icon added over a host activity's window, with a pop-out menu of
 * user-center actions. createFloatView must run first: it stores the context, builds window layout
 * params from the saved position, inflates the icon and menu, and starts a one-shot fade timer.
 * Touch events drag the icon, snap it to the nearest side edge on release and save the position. A
 * short press counts as a tap that toggles the menu. A Handler runs timer and tip callbacks in
 * order: message 177 fades a docked icon, and CODE_RES_TIP_MSG refreshes the unread-message badge.
 * The icon's artwork depends on its side, the menu state, the unread flag and the game type.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.control.BaseActivityControl;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.db.MsgDB;
import com.priravan.usercenter.sdk.db.Preferences;
import com.priravan.usercenter.sdk.inter.TipbroadcastInter;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Lazily created singleton that receives touches on the icon, clicks on the menu items and tip
 * broadcasts from the activity control.
 */
public class FloaticonMgr implements View.OnTouchListener,
	View.OnClickListener,TipbroadcastInter {
	/**
	 * Cleared by removeView, so the next getInstance call builds a fresh manager with no views.
	 */
	public static FloaticonMgr gameUtil = null;
	private static final String TAG = "FloaticonMgr";
	private WindowManager mWindowManager;
	private View mFloatView;
	private View contentView;
	public PopupWindow mPopupWindow;
	private Context context;
	private WindowManager.LayoutParams wmParams;
	private RelativeLayout mBall;
	private int midscreenWidth;
	private Preferences mPreferences;
	/**
	 * Becomes true once a drag has moved farther than the ball's width; after that the gesture can
	 * no longer count as a tap.
	 */
	private boolean checkMove = false;
	// 图标长度
	private int floatwith;
	private Timer mTimer;
	private ScaleAnimation animation;
	public static final int CODE_RES_TIP_MSG = 160;
	private AnzhiUserCenter userCenter;
	private LinearLayout ll_person;
	private LinearLayout ll_gift_bag;
	private LinearLayout ll_strategy;
	private LinearLayout ll_forum;
	private LinearLayout ll_msg;
	private LinearLayout ll_rank;
	private TextView tv_msg_tip;
	private ImageView personimage;
	private ImageView giftimage;
	private ImageView forumimage;
	private ImageView msgimage;
	/**
	 * True when unread messages exist; it selects the tip variants of the normal and faded
	 * backgrounds.
	 */
	private boolean isTip;

	/**用于存放包名,获取主题资源文件夹名称*/
	private String pagename;

	public void setContext(Context context) {
		this.context = context;
		userCenter = AnzhiUserCenter.getInstance();
		pagename = this.context.getPackageName();
		mPreferences = Preferences.getInstance(context);
		// Registers this object for tipRefresh callbacks, so a tip can arrive whenever the
		// activity control sends one.
		BaseActivityControl.getInstance().setTipbroadcastInter(this);
	}

	public static FloaticonMgr getInstance() {
		if (gameUtil == null) {
			gameUtil = new FloaticonMgr();
		}
		return gameUtil;
	}
	public  void createFloatView(Activity activity){
		// Order matters: initWmParams reads mPreferences and convertDIP2PX needs the context, and
		// initLayout needs mWindowManager and wmParams.x to add the view and pick the background.
		setContext(activity);
		initWmParams(activity);
		initLayout(activity);
		createtimer();
	   //添加单机游戏 显示浮标
		if(AnzhiUserCenter.getInstance().getCPInfo().getGameType()==1){
			return;
		}
		dismissFloaticon();
	}
	public void removeView(){
		try {
			if (mWindowManager != null && mFloatView != null) {
				mWindowManager.removeView(mFloatView);
				// Nulling the popup and the singleton forces a full rebuild on the next
				// createFloatView through getInstance.
				mPopupWindow=null;
				gameUtil = null;
			}
		} catch (Exception e) {
			Logger.error(TAG, e+"");
		}
	}

	/**初始化图标*/
	private void initLayout(Activity activity) {
		// Cached once here; later side tests that use midscreenWidth do not follow a change in
		// screen width, unlike the ones that call getScreenWidth.
		midscreenWidth = (getScreenWidth()) / 2;
		mFloatView = View.inflate(activity,
				getLayoutId("azuc_float_layout"), null);
		mBall = (RelativeLayout) findViewByName(mFloatView,
				"anzhi_float");
		// floatwith is the icon art's intrinsic width; showPopWindow uses it as the menu's
		// horizontal offset so the menu opens beside the ball.
		floatwith = context.getResources()
				.getDrawable(getDrawableId("azuc_float_up_l_bg"))
				.getIntrinsicWidth();
		if(AnzhiUserCenter.getInstance().getCPInfo().getGameType()==1){
			floatwith= context.getResources()
				.getDrawable(getDrawableId("azuc_float_up_l_bg_b"))
				.getIntrinsicWidth();
		}
		isTip = false;
		ballsetBg_Normal();
		// The view must be attached before touches arrive, because onTouch calls updateViewLayout
		// on it.
		mWindowManager.addView(mFloatView, wmParams);
		mBall.setOnTouchListener(this);
		if (mPopupWindow == null) {
			initFloatMenu();
		}
	}
	/**
	 * Created with no Looper argument, so it runs on the thread that built the singleton; timer
	 * and tipRefresh callbacks are posted here so that view changes happen on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CODE_RES_TIP_MSG:
				checkNewMsg();
				break;
			case 7:{
				if(mPopupWindow!=null)
				mPopupWindow.dismiss();
			}
				break;
			case 177: // 设置半透明背景，并且隐藏
				if (mBall != null && mPopupWindow != null
						&& !mPopupWindow.isShowing()) {
					// Only fades the ball when it is docked exactly at an edge (x 0 or the full
					// screen width) and the menu is closed, so a ball still being dragged keeps
					// its art.
					if (wmParams.x == 0
							|| wmParams.x == getScreenWidth()) {
						ballsetBg_small();
					}
				}
				break;
			default:
				break;

			}
			super.handleMessage(msg);
		};
	};

	@SuppressWarnings("deprecation")
	private void initWmParams(Activity activity) {
		wmParams = new WindowManager.LayoutParams();
		mWindowManager = activity.getWindowManager();
		wmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		// 设置图片格式，效果为背景透明
		wmParams.format = 1;
		// 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
		wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// 调整悬浮窗口至左上角
		wmParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Restores the position saved by updateView; with no saved value the ball starts at the
		// left edge, 25dp from the top.
		wmParams.x = mPreferences.getInt("Laod_x", 0);
		wmParams.y =mPreferences.getInt("Laod_y", convertDIP2PX(25));
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
	}

	private void createtimer() {
		// Cancelling the old timer first means only the most recent touch or dismissal starts the
		// 3 second countdown.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		final Timer timer = new Timer();
		mTimer = timer;
		// The task cancels its own timer after the first run, so despite the 3000ms period it
		// sends message 177 only once, 3 s after scheduling.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				sendMessage(177);
				timer.cancel();
			}
		}, 3000, 3000);
	}

	private void destroytimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	@SuppressLint("NewApi")
	public void initFloatMenu() {
		contentView = View.inflate(context, getLayoutId("azuc_float_menu"), null);
		setItemBg();
		ll_person = (LinearLayout) findViewByName(contentView,
				"ll_person");
		ll_strategy = (LinearLayout) findViewByName(
				contentView, "ll_strategy");
		ll_msg = (LinearLayout) findViewByName(contentView,
				"ll_msg");
		ll_gift_bag = (LinearLayout) findViewByName(contentView,
				"ll_gift_bag");
		ll_forum = (LinearLayout) findViewByName(contentView,
				"ll_forum");
		ll_rank = (LinearLayout) findViewByName(
				contentView, "ll_rank");
		personimage=(ImageView) findViewByName(contentView, "image_1");
		giftimage= (ImageView)findViewByName(contentView, "image_2");
		forumimage=(ImageView)findViewByName(contentView, "image_4");
		msgimage =(ImageView)findViewByName(contentView, "image_5");
		ll_rank.setOnClickListener(this);
		// Game type 1 swaps in alternate icon art for four items and hides the strategy entry.
		if(AnzhiUserCenter.getInstance().getCPInfo().getGameType()==1){
			 personimage.setBackgroundResource(getDrawableId("azuc_ic_bg_uc_b"));
			 giftimage.setBackgroundResource(getDrawableId("azuc_ic_bg_gift_b"));
			 forumimage.setBackgroundResource(getDrawableId("azuc_ic_bg_forum_b"));
			 msgimage.setBackgroundResource(getDrawableId("azuc_ic_bg_message_b"));
			 ll_strategy.setVisibility(View.GONE);
			 }
		//添加单机游戏 显示五星
		if(AnzhiUserCenter.getInstance().getCPInfo().isRank()
				&&AnzhiUserCenter.getInstance().getCPInfo().getGameType()==1){
			   ll_rank.setVisibility(View.VISIBLE);
		   }
		tv_msg_tip = (TextView) findViewByName(contentView,
				"message_txt_5");

		ll_person.setOnClickListener(this);
		ll_strategy.setOnClickListener(this);
		ll_msg.setOnClickListener(this);
		ll_gift_bag.setOnClickListener(this);
		ll_forum.setOnClickListener(this);
		mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Not focusable and not touchable outside, so keys and touches outside the menu still
		// reach the game; the menu closes only through the ball or an item.
		mPopupWindow.setFocusable(false);
		mPopupWindow.setOutsideTouchable(false);
		mPopupWindow.setTouchable(true);
	}
	public void dismissFloaticon(){
		ballsetBg_Normal();
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
		if(mBall!=null){
			mBall.setVisibility(View.GONE);
		}
	}
	public void showFloaticon(){
		if(mBall!=null){
			mBall.setVisibility(View.VISIBLE);
		}
	}
	public void sendMessage(int what, int arg) {
		// Both overloads post to the handler rather than act directly, so they are safe to call
		// from the timer thread.
		handler.obtainMessage(what, arg).sendToTarget();
	}
	public void sendMessage(int what) {
		handler.obtainMessage(what).sendToTarget();
	}

	/** 只支持左右吸附 */
	public void setFloatIconPostion(int iconX) {
		int x = iconX;
		// Only side docking is supported. The left side uses x = 0. The second test always
		// holds when the first fails.
		if (iconX <= getScreenWidth() / 2) {
			x = 0;
		} else if (iconX >= getScreenWidth() / 2) {
			x = getScreenWidth();
		}
		wmParams.x = x;
		mWindowManager.updateViewLayout(mBall, wmParams);
	}

	/** dip转px */
	public int convertDIP2PX(int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero: at density 1.5, 25dp gives 37.5 + 0.5 = 38 px, and -3dp
		// gives -4.5 - 0.5 = -5 px.
		return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));
	}
	/** px转dip */
	public static int convertPX2DIP(Context context, int px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f * (px >= 0 ? 1 : -1));
	}
	protected int getLayoutId(String name) {
		return getResourceId("layout", name);
	}

	protected View findViewByName(View root, String name) {
		return root.findViewById(getResourceId("id", name));
	}

	protected int getImageResourceId(String name) {
		Resources themeResources = null;
		PackageManager pm = context.getPackageManager();
		try {
			// Reads the drawable by name from this package's own resources; any lookup failure is
			// logged and fallbackId is returned instead.
			themeResources = pm.getResourcesForApplication(pagename);
			return themeResources.getIdentifier(name, "drawable", pagename);
		} catch (Exception ex) {
			Logger.error(TAG, ex+pagename);
			return fallbackId;
		}
	}

	private int fallbackId;

	public void dismissPopupWindow() {
		// Collapses the menu horizontally toward the ball's side: pivot X 0 (left edge) for a
		// left-docked ball, 1 (right edge) otherwise, over 200ms.
		if (wmParams.x < getScreenWidth() / 2) {
			animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0.5f);
		} else {
			animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF,
					0.5f);
		}
		animation.setDuration(200);
		contentView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The popup is dismissed only when the animation ends, so the collapse stays
				// visible.
				mPopupWindow.dismiss();
				ballsetBg_Normal();
			}
		});
		// Restarts the fade countdown so the ball turns semi-transparent 3 s after the menu
		// closes.
		createtimer();
	}

	/**
	 * Closes the menu at once without animation; the argument does not affect the behavior.
	 */
	public void dismissPopupWindow(int type) {
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			ballsetBg_Normal();
			createtimer();
		}

	}

	public void showPopWindow() {
		ballsetBg_big();
		setItemBg();
		// Left side opens from the ball's left edge using Gravity.LEFT; the right side anchors
		// with Gravity.RIGHT. In both cases floatwith offsets the menu away from the screen edge
		// by the ball's width.
		if (wmParams.x <= midscreenWidth) {
			ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0.5f);
			animation.setDuration(300);
			contentView.startAnimation(animation);
			mPopupWindow.showAtLocation(mBall, Gravity.LEFT
					| Gravity.CENTER_VERTICAL, floatwith, 0);
			animation = null;
		} else {
			ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
					Animation.RELATIVE_TO_SELF, 1f, Animation.ABSOLUTE, 0.5f);
			animation.setDuration(300);
			mPopupWindow.showAtLocation(mBall, Gravity.RIGHT
					| Gravity.CENTER_VERTICAL, floatwith, 0);
			contentView.setAnimation(animation);
			animation.startNow();
			animation = null;
		}
	}

	public void checkNewMsg() {
		AnzhiUserCenter userCenter = AnzhiUserCenter.getInstance();
		// Unread state is looked up per app key and user id, so it needs the user info to be
		// available when the tip arrives.
		boolean flag = MsgDB.getInstance(context).isNewMsg(
				userCenter.getCPInfo().getAppKey(),
				userCenter.getUserInfo().getUid());
		isTip = flag;
		if (isTip) {
			tv_msg_tip.setVisibility(View.VISIBLE);
		} else {
			tv_msg_tip.setVisibility(View.INVISIBLE);
		}
		// Shows the faded art with or without the tip; ballsetBg_small does nothing while the menu
		// is open.
		ballsetBg_small();
	}

	int first_x = 0;
	int first_y = 0;

	@SuppressLint("NewApi")
	public boolean onTouch(View v, MotionEvent event) {
		// 获取半径平方
		final int RANG = mBall.getWidth() * mBall.getWidth();
		// 状态栏的高度
		Rect r = new Rect();
		mBall.getRootView().getWindowVisibleDisplayFrame(r);
		// The top of the visible frame is used as the status bar height; it is subtracted so the
		// raw screen Y maps to the window's Y offset.
		int statusBarHeight = r.top;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// 触摸点的坐标
			checkMove = false;
			// The gesture's start is the ball's window position, not the finger position, and both
			// drag and tap distances are measured from it.
			first_x = wmParams.x;
			first_y = wmParams.y;
			if (!mPopupWindow.isShowing()) {
				// 小球正常背景
				ballsetBg_Normal();
			}
			return true;
		}
		case MotionEvent.ACTION_MOVE: { // 小球移动，并且小球的坐标已经出现改变 popuwindow没有
			if (!mPopupWindow.isShowing()) {
				// Centers the ball under the finger.
				int move_x = (int) event.getRawX() - mBall.getMeasuredWidth()
						/ 2;
				int move_y = (int) event.getRawY() - mBall.getMeasuredHeight()
						/ 2 - statusBarHeight;
				int rang = (move_x - first_x) * (move_x - first_x)
						+ (move_y - first_y) * (move_y - first_y);
				if (!checkMove && rang > RANG) {
					checkMove = true;
				}
				if (checkMove) {
					wmParams.x = move_x;
					wmParams.y = move_y;
					updateView(false);
				}
			}
			return true;
		}
		case MotionEvent.ACTION_UP: { // 放手的时候,要是popwindow不存在的时候，要设置小人的灰色背景
			createtimer();
			// Snaps to the nearer side: x at most half the width docks left at 0, otherwise x is
			// set to the full screen width.
			if (wmParams.x <= getScreenWidth() / 2) {
				wmParams.x = 0;
			} else {
				wmParams.x = getScreenWidth();
			}
			// true persists the snapped position, so it is restored on the next createFloatView.
			updateView(true);
			int rang_x = 0, rang_y = 0;
			if (wmParams.x < getScreenWidth() / 2) {
				rang_x = (int) event.getRawX() - mBall.getWidth() / 2 - first_x;
			} else {
				// After a right-edge snap the ball's center lies half a width to the right of the
				// finger, so half the width is added instead of subtracted.
				rang_x = (int) event.getRawX() + mBall.getWidth() / 2 - first_x;
			}
			rang_y = (int) event.getRawY() - mBall.getMeasuredHeight() / 2
					- statusBarHeight - first_y;
			// 移动距离的平方
			int j = rang_x * rang_x + rang_y * rang_y;
			// A tap needs both a small net movement and no drag during the gesture; it toggles the
			// menu, while a drag only resets the ball art.
			if (j < RANG && !checkMove) {
				int[] location = new int[2];
				mBall.getLocationInWindow(location);
				int x_init_cord = location[0];
				int y_init_cord = location[1];
				if (mPopupWindow.isShowing()) {
					dismissPopupWindow();
				} else {
					showPopWindow();
				}
			} else {
				if (mPopupWindow.isShowing()) {
					if (wmParams.x <= midscreenWidth) {
						ballsetBg_big();
					}
				} else {
					ballsetBg_Normal();
				}
			}
			return true;
		}
		}
		return true;
	}
	private void updateView(boolean check) {
		mWindowManager.updateViewLayout(mBall, wmParams);
		if (check) {
			ThreadPools.getCachedPool().execute(new Runnable() {
				@Override
				public void run() {
					// Saved off the main thread under the same keys that initWmParams reads.
					mPreferences.putInt("Laod_x", wmParams.x);
					mPreferences.putInt("Laod_y", wmParams.y);
				}
			});
		}
	}

	@SuppressWarnings("deprecation")
	public int getScreenWidth() {
		// Returns 0 before initWmParams has set the window manager, which makes every half-width
		// side test treat the ball as right-docked.
		if (mWindowManager != null) {
			return mWindowManager.getDefaultDisplay().getWidth();
		}
		return 0;
	}

	/** 按钮图标的背景-半透明 */
	public void setItemBg() {
		if(contentView==null){
			return ;
		}
		// The background is picked from the current x. Only x below 30 selects the right-facing art.
		if (wmParams.x < 30) {
			contentView.setBackgroundResource(getImageResourceId("anzhi_sdk_btn_back_right"));
		} else {
			contentView.setBackgroundResource(getImageResourceId("anzhi_sdk_btn_back_left"));
		}
	}

	/** 小人的背景-亮 */
	public void ballsetBg_big() {
		if (mBall == null) {
			return;
		}
		// For game type 1 the alternate art replaces the default that was set just before it.
		if (wmParams.x <= midscreenWidth) {
			mBall.setBackgroundResource(getResourceId(
					"drawable", "azuc_float_up_l_bg"));
			//添加单机游戏 浮标背景
			if(AnzhiUserCenter.getInstance().getCPInfo().getGameType()==1){
				mBall.setBackgroundResource(getResourceId(
						"drawable", "azuc_float_up_l_bg_b"));
			}
		} else {
			mBall.setBackgroundResource(getResourceId(
					"drawable", "azuc_float_up_r_bg"));
			if(AnzhiUserCenter.getInstance().getCPInfo().getGameType()==1){
				mBall.setBackgroundResource(getResourceId(
						"drawable", "azuc_float_up_r_bg_b"));
			}
		}
	}

	/** 小人的背景-暗 */
	public void ballsetBg_Normal() {
		if (mBall == null) {
			return;
		}
		// The bright art is used only with an unread tip; otherwise the plain normal art for that
		// side is shown.
		if (wmParams.x <= midscreenWidth) {
			if (isTip) {
				mBall.setBackgroundResource(getResourceId("drawable",
						"anzhi_float_up_l_bg"));
				//添加单机显示半球
				if(AnzhiUserCenter.getInstance().getCPInfo().getGameType()==1){
					mBall.setBackgroundResource(getResourceId("drawable",
							"anzhi_float_up_l_bg_b"));
				}
			} else {
				mBall.setBackgroundResource(getResourceId(
						"drawable", "anzhi_back_float_norma_l"));
			}
		} else {
			if (isTip) {
				mBall.setBackgroundResource(getResourceId("drawable",
						"anzhi_float_up_r_bg"));
				if(AnzhiUserCenter.getInstance().getCPInfo().getGameType()==1){
					mBall.setBackgroundResource(getResourceId("drawable",
							"anzhi_float_up_r_bg_b"));
				}
			} else {
				mBall.setBackgroundResource(getResourceId(
						"drawable", "anzhi_back_float_norma_r"));
			}
		}
	}

	/** 小人的背景-半透 */
	public void ballsetBg_small() {
		// Fading is skipped while the menu is showing, so an open menu keeps the bright ball.
		if (mBall != null && (mPopupWindow == null || !mPopupWindow.isShowing())) {
			if (wmParams.x < getScreenWidth() / 2) {
				if (isTip) {
					mBall.setBackgroundResource(getDrawableId("azuc_hide_left_bg_tip"));
				} else {
					mBall.setBackgroundResource(getDrawableId("azuc_hide_left_bg"));
				}
			} else {
				if (isTip) {
					mBall.setBackgroundResource(getDrawableId("azuc_hide_right_bg_tip"));
				} else {
					mBall.setBackgroundResource(getDrawableId("azuc_hide_right_bg"));
				}
			}
		}
	}
	public void option(int option){
		// Logged-out users get the login flow instead of the action, so the item codes only reach
		// FloatIconAction for a signed-in user.
		if(AnzhiUserCenter.islogin){
			FloatIconAction.action(option, context);
		}else{
			AnzhiUserCenter.getInstance().login(context, true);
		}
	}


	@Override
	public void onClick(View v) {
		// Item codes: person 0, gift 1, strategy 2, forum 3, messages 4, rank 5.
		if (v.getId() == ll_person.getId()) {
			option(0);
		} else if (v.getId() ==ll_gift_bag.getId()) {
			option(1);
		} else if (v.getId() ==ll_forum.getId()) {
			option(3);
		} else if (v.getId() ==ll_msg.getId()) {
			option(4);
		} else if(v.getId()==ll_strategy.getId()){
			option(2);
		}else if(v.getId()==ll_rank.getId()){
			option(5);
		}
	}
	protected int getDrawableId(String name) {
		// getIdentifier returns 0 when no resource has that name, and setBackgroundResource(0)
		// then clears the background.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
	protected int getResourceId(String defType, String name) {
		return context.getResources().getIdentifier(name, defType,
				context.getPackageName());
	}
	/**
	 * Reads the given activity's display directly, not the stored window manager, so it works
	 * before initWmParams.
	 */
	public int GetscreenWidth(Activity activity) {
		WindowManager windowManager = activity.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = windowManager.getDefaultDisplay();
		return display.getWidth();
	}

	public static int GetscreenHigth(Activity activity) {
		WindowManager windowManager = activity.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = windowManager.getDefaultDisplay();
		return display.getHeight();
	}
	public long getTime() {
		return System.currentTimeMillis();
	}
	@Override
	public void tipRefresh(int code) {
		// Only code 2 triggers a badge refresh, and it is posted to the handler so that
		// checkNewMsg touches views on the handler's thread.
		if(code==2){
			handler.sendEmptyMessage(CODE_RES_TIP_MSG);
		}
	}
}
