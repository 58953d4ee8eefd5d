/*
 * Shows one gift bag's details and lets the user claim it, copy its activation key or open related
 * gifts. onCreate reads the gift id and package name from the launching intent, and getData then
 * fetches the details on a pooled worker thread. Background work reports back through message
 * codes that onHandlerMessage handles, switching between the loading, content and no-content views
 * and calling initViewData to fill the fields. A claim runs in GetGiftBagTask, which can
 * reschedule itself with a server-supplied delay while requestCount counts down the remaining
 * attempts.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.market.protocol.GetGiftBagProtocol;
import com.priravan.usercenter.market.protocol.GetGiftDetailsInfoProtocol;
import com.priravan.usercenter.market.utils.AppManager;
import com.priravan.usercenter.sdk.control.BaseActivityControl;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.control.UcdownloadMessage;
import com.priravan.usercenter.sdk.item.GiftDetailsInfo;
import com.priravan.usercenter.sdk.item.GiftbagInfo;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.StyleUtil;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import java.text.NumberFormat;
import java.util.List;

/**
 * 礼包详情
 */
public class GiftDetailActivity extends BaseActivity {

	private static final String TAG = "GiftDetailsActivity";
	public static String GIFT_INFO = "GIFT_INFO";
	public static String GIFT_ID = "GIFT_ID";
	public static final String PACKAGE_NAME = "PACKAGE_NAME"; // 应用包名

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// Both extras are read before super.onCreate and are later used by getData and by every
		// click path. getExtras() returns null when the intent carries no extras, so the launching
		// intent must always supply them.
		giftId = intent.getExtras().getLong(GIFT_ID);
		packageName = intent.getExtras().getString(PACKAGE_NAME);
		super.onCreate(savedInstanceState);
		getData();
	}

	/**
	 * Message codes exchanged between worker threads and onHandlerMessage. Each value is distinct,
	 * so the switch can tell the outcomes apart.
	 */
	private static final int CODE_UPDATE_UI = 1; // 获取礼包详情信息
	private static final int CODE_UPDATE_UI_ERROR = 3;
	private static final int CODE_UPDATE_UI_INVALID = 4;
	private static final int CODE_REFRESH_ICON = 2;
	/**
	 * Values for the FROM_TAG extra sent to the more-gifts screen. onClick passes the literal 1,
	 * which equals FROM_ALLBAG_TAG.
	 */
	public static final int FROM_ALLBAG_TAG = 1;
	public static final int FROM_MYBAG_TAG = 2;
	public static final String FROM_TAG = "FROM_TAG";

	// #######################UI控件################################
	private View contentView;
	private LinearLayout loadingView;
	private LinearLayout noContentView;
	private ImageView mImgNocontent;
	private LinearLayout ll_more;
	private LinearLayout ll_more_tv;
	private LinearLayout ll_more_head;
	private LinearLayout ll_gift_1;
	private LinearLayout ll_gift_2;
	private LinearLayout ll_gift_3;
	private ImageView mIVicon;
	private TextView tv_giftName;
	private TextView tv_details;
	private TextView tv_validity;
	private TextView tv_endtime;
	private TextView tv_useMethod;
	private TextView tv_useRange;
	private Button btn_useGift;
	private TextView tv_giftNum;
	private TextView tv_more_1;
	private TextView tv_more_2;
	private TextView tv_more_3;
	private ProgressBar probarNum;
	private LinearLayout ll_num;

	private AnimationDrawable animationDrawable;
	/**
	 * Written by the icon download thread and read when CODE_REFRESH_ICON is handled, so the
	 * message is what hands the bitmap over to the view.
	 */
	private Bitmap bmp;
	// #######################数据################################
	private GiftDetailsInfo mGiftDetailInfo; // 礼包详情
	private long giftId;
	private List<GiftbagInfo> otherGifts; // 其他礼包
	/**
	 * Comes from the server separately from otherGifts and alone decides which other-gift rows
	 * appear.
	 */
	private int otherGiftNum;
	/**
	 * Claim attempts still allowed. It is set from the first retry reply and decremented on each
	 * later one.
	 */
	private int requestCount;
	private String packageName;

	@Override
	public View createView() {
		// Layout and views are looked up by resource name. The content starts hidden behind the
		// loading view until CODE_UPDATE_UI arrives.
		View v = View.inflate(this, getLayoutId("azuc_gift_details"), null);

		// 顶部数据
		tv_giftName = (TextView) findViewByName(v, "gift_title"); // 礼包名
		tv_details = (TextView) findViewByName(v, "tv_details");
		tv_validity = (TextView) findViewByName(v, "tv_validity");
		tv_endtime = (TextView) findViewByName(v, "gift_endtime");
		tv_useMethod = (TextView) findViewByName(v, "tv_usemethod");
		tv_useRange = (TextView) findViewByName(v, "tv_userange");
		// 使用按扭
		btn_useGift = (Button) findViewByName(v, "btn_gift_use");
		StyleUtil.setStyle(btn_useGift, GiftDetailActivity.this);
		// 其他礼包部分
		ll_more = (LinearLayout) findViewByName(v, "ll_other");
		ll_more_head = (LinearLayout) findViewByName(v, "more_head");
		ll_more_head.setOnClickListener(this);
		ll_more_tv = (LinearLayout) findViewByName(v, "ll_more");
		mIVicon = (ImageView) findViewByName(v, "gift_icon");
		ll_num = (LinearLayout) findViewByName(v, "gift_bar_ly");

		// 缺省页
		noContentView = (LinearLayout) findViewByName(v, "ll_nocontent");
		mImgNocontent = (ImageView) findViewByName(v, "nocontent_img");
		StyleUtil.setNoDataImageStyle(mImgNocontent, GiftDetailActivity.this);

		btn_useGift.setOnClickListener(this);
		// 礼包数
		tv_giftNum = (TextView) findViewByName(v, "gift_num");
		ll_gift_1 = (LinearLayout) findViewByName(v, "ll_more_1");
		ll_gift_2 = (LinearLayout) findViewByName(v, "ll_more_2");
		ll_gift_3 = (LinearLayout) findViewByName(v, "ll_more_3");
		ll_gift_1.setOnClickListener(this);
		ll_gift_2.setOnClickListener(this);
		ll_gift_3.setOnClickListener(this);
		tv_more_1 = (TextView) findViewByName(v, "tv_more_1");
		tv_more_2 = (TextView) findViewByName(v, "tv_more_2");
		tv_more_3 = (TextView) findViewByName(v, "tv_more_3");
		probarNum = (ProgressBar) findViewByName(v, "gift_bar");
		StyleUtil.setStyleProgressBarHorizen(probarNum, GiftDetailActivity.this);// 剩余数
		// A maximum of 100 lets initViewData pass a whole percentage straight to setProgress.
		probarNum.setMax(100);
		// 加载
		contentView = (View) findViewByName(v, "ll_main");
		loadingView = (LinearLayout) findViewByName(v, "loading_view");
		ImageView progress = (ImageView) findViewByName(v, "progress_iv");
		// The drawable of progress_iv must be an AnimationDrawable, or this cast throws.
		animationDrawable = (AnimationDrawable) progress.getDrawable();
		animationDrawable.start();
		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		return v;
	}

	/**
	 * 获取游戏图标
	 */
	private void getGiftIcon() {
		// A bitmap from an earlier load is shown at once, but a fresh download is still started.
		if (null != bmp) {
			mIVicon.setImageBitmap(bmp);
		}
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				// 通用的下载图片接口
				bmp = HttpEngine.getInstance(GiftDetailActivity.this).downloadIcon(mGiftDetailInfo.getIconUrl());
				// When the download returns null, no message is sent and the icon view is left
				// unchanged.
				if (null != bmp) {
					// 如果图片不为空
					sendMessage(CODE_REFRESH_ICON);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void getData() {
		final GetGiftDetailsInfoProtocol protocol = new GetGiftDetailsInfoProtocol(this, packageName, giftId);
		ThreadPools.getCachedPool().execute(new Runnable() {

			@Override
			public void run() {
				// A blocking call, so it runs on the cached pool. Status 200 shows the content,
				// login-type codes go to login, 2004 closes the screen with a toast, and any other
				// code shows the no-content view.
				int code = protocol.request();
				if (code == 200) {
					// These fields are assigned on the worker thread. They are read only after the
					// UI handler receives CODE_UPDATE_UI.
					mGiftDetailInfo = (GiftDetailsInfo) protocol.getData();
					otherGifts = protocol.getOtherGifts();
					otherGiftNum = protocol.getOtherGiftNum();
					sendMessage(CODE_UPDATE_UI);
				} else if (getresLogin(code)) {
					login(protocol.getCodeDesc());
				} else if (code == 2004) {
					String codeDesc = protocol.getCodeDesc();
					sendMessage(CODE_UPDATE_UI_INVALID, codeDesc);
				} else {
					String codeDesc = protocol.getCodeDesc();
					sendMessage(CODE_UPDATE_UI_ERROR, codeDesc);
				}
			}
		});
	}

	@Override
	public String getActionTitle() {
		return getString("azuc_gift_detail");
	}

	@Override
	public void onHandlerMessage(Message msg) {
		// Runs each background outcome on the handler side, where views may be touched.
		switch (msg.what) {
		case CODE_UPDATE_UI:// 详情延迟加载
			loadingView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			initViewData();
			break;
		case CODE_REFRESH_ICON:
			mIVicon.setImageBitmap(bmp);
			break;
		case CODE_UPDATE_UI_ERROR:
			loadingView.setVisibility(View.GONE);
			noContentView.setVisibility(View.VISIBLE);
			break;
		case CODE_UPDATE_UI_INVALID:
			showToast((String) msg.obj, Toast.LENGTH_SHORT);
			// An invalid gift (status 2004) closes the detail screen right after showing the
			// server's message.
			GiftDetailActivity.this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化数据
	 */
	private void initViewData() {

		// The icon fetch waits until here because it needs the icon URL from the loaded details.
		getGiftIcon();
		tv_giftName.setText(mGiftDetailInfo.getTitle());
		tv_details.setText(mGiftDetailInfo.getDetail());
		tv_validity.setText(mGiftDetailInfo.getValidTime());
		tv_endtime.setText("截止时间：" + mGiftDetailInfo.getDeadline());
		tv_useMethod.setText(mGiftDetailInfo.getUseMethod());
		tv_useRange.setText(mGiftDetailInfo.getUseRange());

		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(0);
		// Percentage of gifts left, rounded to a whole number with NumberFormat's default
		// half-even mode. For example, 30 left of 200 gives 15.0 and "15", and 1 of 3 gives 33.33
		// and "33". The bar is left unset unless getTotalNum() is above zero.
		if (mGiftDetailInfo.getTotalNum() > 0) {
			String result = format.format((float) mGiftDetailInfo.getRemainNum() / (float) mGiftDetailInfo.getTotalNum()
					* 100);
			probarNum.setProgress(Integer.parseInt(result));
		}
		tv_giftNum.setText("剩余：" + mGiftDetailInfo.getRemainNum() + "/" + mGiftDetailInfo.getTotalNum());
		// With no other gifts, the whole related-gifts section is hidden.
		if (otherGiftNum == 0) {
			ll_more.setVisibility(View.GONE);
		}
		TextView[] tv_other_arrs = { tv_more_1, tv_more_2, tv_more_3 };
		LinearLayout[] ll_other_arrs = { ll_gift_1, ll_gift_2, ll_gift_3 };
		// For one to three other gifts, the "more" link is hidden, the header stops responding to
		// clicks, and exactly that many rows are filled. For example, 2 gives rows 1 and 2.
		if (otherGiftNum <= 3 && otherGiftNum > 0) {
			ll_more_tv.setVisibility(View.GONE);
			ll_more_head.setClickable(false);
			for (int i = 0; i < otherGiftNum; i++) {
				tv_other_arrs[i].setText(otherGifts.get(i).getGiftName());
				ll_other_arrs[i].setVisibility(View.VISIBLE);
			}

		}
		// For three or more, the first three rows are filled. With 5, the header stays clickable
		// and leads to the full list. With exactly 3, both blocks run and fill the same rows.
		if (otherGiftNum >= 3) {
			for (int i = 0; i < 3; i++) {
				tv_other_arrs[i].setText(otherGifts.get(i).getGiftName());
				ll_other_arrs[i].setVisibility(View.VISIBLE);
			}
		}

		// The button shows the server's state text. An obtained gift is relabelled as usable, and
		// a finished one stops taking clicks. The state must match these localized strings exactly
		// for either case to apply.
		btn_useGift.setText(mGiftDetailInfo.getState());
		if (mGiftDetailInfo.getState().equals(getString("azuc_gift_obtained"))) {
			btn_useGift.setText(getString("azuc_gift_use"));
		}
		if (mGiftDetailInfo.getState().equals(getString("azuc_gift_finish"))) {
			btn_useGift.setClickable(false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// What the button does depends on the current state string, not on its label.
		if (v.getId() == btn_useGift.getId()) {
			// 领取礼包
			if (mGiftDetailInfo.getState().equals(getString("azuc_gift_obtain"))) {
				if (!DeviceUtil.isNetworkAvailable(this)) {
					showToast(getString("azuc_network_error"), Toast.LENGTH_SHORT);
					return;
				}

				// A claim is sent only when the target package is installed. The button is
				// disabled first so repeated taps cannot start parallel claims. The argument "1"
				// marks a first request.
				if (AppManager.getInstance(GiftDetailActivity.this).isInstalled(packageName)) {
					btn_useGift.setText("领取中...");
					btn_useGift.setClickable(false);
					new GetGiftBagTask(mGiftDetailInfo, btn_useGift).execute(String.valueOf(1), giftId + "");
				} else {
					showDownloadDialog();
				}

			}
			// 复制激活码
			if (mGiftDetailInfo.getState().equals(getString("azuc_gift_obtained"))) {
				showToast(getString("azuc_activation_copy"), Toast.LENGTH_SHORT);
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(mGiftDetailInfo.getActivitionKey());
			}
		}

		// Each of the three rows maps to index 0, 1 or 2 of otherGifts and opens a new instance of
		// this screen with the same package name.
		if (v.getId() == ll_gift_1.getId()) {
			Intent intent = new Intent(this, GiftDetailActivity.class);
			intent.putExtra(GIFT_ID, otherGifts.get(0).getGiftId());
			intent.putExtra(PACKAGE_NAME, packageName);
			startActivity(intent);
		}
		if (v.getId() == ll_gift_2.getId()) {
			Intent intent = new Intent(this, GiftDetailActivity.class);
			intent.putExtra(GIFT_ID, otherGifts.get(1).getGiftId());
			intent.putExtra(PACKAGE_NAME, packageName);
			startActivity(intent);
		}
		if (v.getId() == ll_gift_3.getId()) {
			Intent intent = new Intent(this, GiftDetailActivity.class);
			intent.putExtra(GIFT_ID, otherGifts.get(2).getGiftId());
			intent.putExtra(PACKAGE_NAME, packageName);
			startActivity(intent);
		}
		if (v.getId() == ll_more_head.getId()) {
			Intent intent = new Intent(GiftDetailActivity.this, MoreGiftbagActivity.class);
			// Opens the full gift list for this app, titled with the app name.
			intent.putExtra(FROM_TAG, 1);
			intent.putExtra("TITLE", mGiftDetailInfo.getAppName() + "礼包");
			intent.putExtra(PACKAGE_NAME, packageName);
			startActivity(intent);
		}
	}

	@SuppressLint("NewApi")
	private class GetGiftBagTask extends AsyncTask<String, Void, String[]> {

		private GiftDetailsInfo bag;
		private Button getGiftBtn;
		private String codeDesc;

		public GetGiftBagTask(GiftDetailsInfo bag, Button btn) {
			super();
			this.bag = bag;
			this.getGiftBtn = btn;
		}

		@Override
		protected String[] doInBackground(String... params) {
			int isFirstRequest = Integer.valueOf(params[0]);
			String giftId = params[1];
			GetGiftBagProtocol getGiftSProtocol = new GetGiftBagProtocol(GiftDetailActivity.this, giftId + "",
					isFirstRequest);
			int code = getGiftSProtocol.request();
			// A login-type code is signalled to onPostExecute by a null result, with the
			// description kept in codeDesc.
			if (getresLogin(code)) {
				codeDesc = getGiftSProtocol.getCodeDesc();
				return null;
			}
			return getGiftSProtocol.getData();
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(final String[] result) {
			super.onPostExecute(result);
			// The login path restores the button's clickability and its state label.
			if (result == null) {
				login(codeDesc);
				getGiftBtn.setClickable(true);
				btn_useGift.setText(mGiftDetailInfo.getState());
				return;
			}
			if (result != null && result.length > 0) {
				// Status 1 stores the key and marks the gift obtained, 0 shows the failure dialog,
				// 2 schedules a retry, and any other value leaves the button disabled.
				int resCode = Integer.valueOf(result[0]);
				String key = result[1];
				switch (resCode) {
				case 1: // 领取成功
					getGiftBtn.setClickable(true);
					getGiftBtn.setText(getString("azuc_gift_use"));
					mGiftDetailInfo.setActivitionKey(result[2]);
					mGiftDetailInfo.setState(GiftDetailActivity.this.getString("azuc_gift_obtained"));
					showToast(getString("azuc_gift_obtained_toast"), Toast.LENGTH_SHORT);
					// Reports the new key through the shared control, outside this screen.
					BaseActivityControl.getInstance().ChangeGiftStatusCallback(mGiftDetailInfo.getGiftId(),
							mGiftDetailInfo.getActivitionKey());
					Logger.error(TAG, "获取礼包成功----");
					break;
				case 0: // 领取失败
					getGiftBtn.setClickable(true);
					Logger.error(TAG, "获取礼包失败----");
					showObtainFailDialog(bag.getTitle());
					btn_useGift.setText(mGiftDetailInfo.getState());
					break;
				case 2: // 再次请求
					Logger.error(TAG, "再次请求获取礼包----");
					// When the reply flags itself as first, the count is taken from result[3];
					// later replies decrement it. With 3, replies go 3, 2, 1, 0, and the fourth
					// reply stops with a toast. A first count of 0 stops at once.
					int isFirst = Integer.valueOf(result[4]);
					if (isFirst == 1) {
						requestCount = Integer.valueOf(result[3]);
					} else {
						requestCount--;
					}
					if (requestCount == 0) {
						showToast("礼包领取失败，请稍后重试", Toast.LENGTH_SHORT);
						getGiftBtn.setClickable(true);
						btn_useGift.setText(mGiftDetailInfo.getState());
						return;
					}
					long time = 0;
					// A delay that does not parse as a number falls back to 500 ms.
					try {
						time = Long.valueOf(result[2]);
					} catch (Exception e) {
						Logger.logError(TAG, e);
						time = 500;
					}
					// The retry reuses the same gift and button, which stays unclickable until a
					// final outcome. The argument "0" marks a retry.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							new GetGiftBagTask(bag, getGiftBtn).execute(String.valueOf(0), bag.getGiftId() + "");
						}
					}, time);
					break;
				default:
					break;
				}
			} else {
				// An empty result array is treated like a failed claim.
				getGiftBtn.setClickable(true);
				Logger.error(TAG, "获取礼包失败----");
				showObtainFailDialog(bag.getTitle());
			}
		}
	}

	private View downDialogView;
	private Dialog downDialog;

	/**
	 * The dialog and its view are created once and then reused.
	 */
	public void showDownloadDialog() {
		if (downDialogView == null) {
			initDownDialogView();
		}
		if (downDialog == null) {
			downDialog = new Dialog(this, getStyle("Theme_dialog"));
		}

		downDialog.getWindow().setBackgroundDrawableResource(getDrawableId("nothing"));
		// Content is attached only while the view has no parent, since adding a view that already
		// has a parent throws.
		if (downDialogView.getParent() == null) {
			downDialog.setContentView(downDialogView,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		downDialog.show();
	}

	/**
	 * 加载下载提示游戏信息的Dialog显示布局
	 */
	private void initDownDialogView() {
		// Cancel only closes the dialog, while confirm starts the download for the loaded gift's
		// app and then closes it.
		downDialogView = View.inflate(this, getLayoutId("azuc_download_dialog"), null);
		findViewByName(downDialogView, "btn_cancel").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downDialog.dismiss();
			}
		});
		findViewByName(downDialogView, "btn_confirm").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				downApp(mGiftDetailInfo);
				downDialog.dismiss();
			}
		});
	}

	protected void downApp(GiftDetailsInfo info) {
		// When a particular market package is installed, its details page is opened by app id
		// through a custom URI scheme. The new-task flag is added to that intent. Otherwise a
		// toast appears and the app is downloaded in-app through UcdownloadMessage.
		if (AppManager.getInstance(this).isInstalled("cn.goapk.market")) {
			Intent startIntent = new Intent();
			startIntent.setData(Uri.parse("anzhimarket://details?id=" + info.getAppId() + "&flag=1"));
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startIntent);
		} else {
			showToast("开始下载:" + info.getAppName(), Toast.LENGTH_SHORT);
			UcdownloadMessage.getInstance(this).downloadAppByIE(info);
		}
	}

	/**
	 * The message starts with the gift title, and the negative button has no action of its own
	 * beyond closing the dialog.
	 */
	public void showObtainFailDialog(String game) {
		new AlertDialog.Builder(this)
				.setTitle(getString("azuc_tip"))
				.setMessage(game + getString("azuc_gift_obtain_fail"))
				.setNegativeButton(getString("azuc_cancel"),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();

	}
}
