/*
 * Shows one gift bag's details, claims it, and copies its activation key. The screen has two modes
 * chosen by the FROM_TAG extra: the all-gifts mode loads details plus up to three related gifts,
 * while the my-gifts mode hides the stock bar and related list. Detail loading and icon download
 * run on a cached thread pool and report back through message codes handled in onHandlerMessage.
 * Claiming runs GetGiftBagTask, which may reschedule itself as the server directs. A
 * package-install receiver starts the claim automatically once the gift's app appears.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.priravan.usercenter.sdk.protocol.GetMyGiftDetailProtocol;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.StyleUtil;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import java.text.NumberFormat;
import java.util.List;

public class GiftDetailsActivity extends BaseActivity {

	private TextView tv_giftName;

	private TextView tv_giftNum;
	private TextView tv_more_1, tv_more_2, tv_more_3;
	private LinearLayout ll_more_head;
	private LinearLayout ll_gift_1, ll_gift_2, ll_gift_3;
	private TextView tv_details;
	private TextView tv_validity;
	private TextView tv_endtime;
	private TextView tv_useMethod;
	private TextView tv_useRange;
	private Button btn_useGift;
	private ProgressBar probarNum;

	/**
	 * Filled by the detail request on a worker thread; it stays null until a 200 reply, so click
	 * and receiver paths that read it depend on loading having succeeded.
	 */
	private GiftDetailsInfo mGiftDetailInfo;
	/**
	 * The list entry passed in through the GIFT_INFO extra; it supplies the name, icon, package,
	 * ids, end time and activation key used throughout.
	 */
	private GiftbagInfo mGiftInfo;
	private View contentView;
	private LinearLayout loadingView;
	private LinearLayout ll_more;
	private LinearLayout ll_more_tv;
	/**
	 * Either FROM_ALLBAG_TAG (the default when the extra is absent) or FROM_MYBAG_TAG; it selects
	 * the request protocol and which views and click actions apply.
	 */
	private int fromTag;

	private LinearLayout noContentView;
	private ImageView mImgNocontent;
	private View downDialogView;
	private Dialog downDialog;
	private AnimationDrawable animationDrawable;
	private LinearLayout ll_num;

	/**
	 * Written by the icon worker thread and read on the message path after CODE_REFRESH_ICON is
	 * sent.
	 */
	private Bitmap bmp;
	private static final String TAG = "GiftDetailsActivity";
	private ImageView mIVicon;
	/**
	 * Only set in all-gifts mode; otherGiftNum is the server's count and drives how many of the
	 * three related rows are filled.
	 */
	private List<GiftbagInfo> otherGifts;
	private int otherGiftNum;
	private AzbootBootReceiver receiver;
	/**
	 * Retries left for the current claim, shared by every GetGiftBagTask instance on this screen.
	 */
	private int requestCount;
	/**
	 * Message codes sent by the worker threads and dispatched in onHandlerMessage.
	 */
	private static final int CODE_UPDATE_UI = 1;
	private static final int CODE_REFRESH_ICON = 2;
	private static final int CODE_UPDATE_UI_ERROR = 3;
	private static final int CODE_UPDATE_UI_INVALID = 4;

	public static String GIFT_INFO = "GIFT_INFO";
	public static final String FROM_TAG = "FROM_TAG";
	public static final int FROM_ALLBAG_TAG = 1;
	public static final int FROM_MYBAG_TAG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mGiftInfo and fromTag are read before super.onCreate because createView uses both of
		// them.
		Intent intent = getIntent();
		fromTag = intent.getExtras().getInt(FROM_TAG, FROM_ALLBAG_TAG);
		mGiftInfo = (GiftbagInfo) intent.getParcelableExtra(GIFT_INFO);

		// Listens for package add and remove broadcasts; the "package" data scheme is needed
		// because these broadcasts carry a package: URI. It is unregistered in onDestroy.
		receiver = new AzbootBootReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addDataScheme("package");
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		registerReceiver(receiver, filter);
		super.onCreate(savedInstanceState);
		// The request starts right after the view is built; until a reply arrives, the loading
		// animation stays visible.
		getData();
	}

	@Override
	public View createView() {
		View v = View.inflate(this, getLayoutId("azuc_gift_details"), null);
		tv_giftName = findViewByName(v, "gift_title");
		tv_details = findViewByName(v, "tv_details");
		tv_validity = findViewByName(v, "tv_validity");
		tv_endtime = findViewByName(v, "gift_endtime");
		tv_useMethod = findViewByName(v, "tv_usemethod");
		tv_useRange = findViewByName(v, "tv_userange");
		btn_useGift = findViewByName(v, "btn_gift_use");
		StyleUtil.setStyle(btn_useGift, this);

		ll_more = findViewByName(v, "ll_other");
		ll_more_tv = findViewByName(v, "ll_more");
		ll_more_head = findViewByName(v, "more_head");
		ll_more_head.setOnClickListener(this);
		mIVicon = findViewByName(v, "gift_icon");
		ll_num = findViewByName(v, "gift_bar_ly");
		noContentView = findViewByName(v, "ll_nocontent");
		mImgNocontent = findViewByName(v, "nocontent_img");
		StyleUtil.setNoDataImageStyle(mImgNocontent, this);

		btn_useGift.setOnClickListener(this);

		tv_giftNum = findViewByName(v, "gift_num");

		ll_gift_1 = findViewByName(v, "ll_more_1");
		ll_gift_2 = findViewByName(v, "ll_more_2");
		ll_gift_3 = findViewByName(v, "ll_more_3");
		ll_gift_1.setOnClickListener(this);
		ll_gift_2.setOnClickListener(this);
		ll_gift_3.setOnClickListener(this);

		tv_more_1 = findViewByName(v, "tv_more_1");
		tv_more_2 = findViewByName(v, "tv_more_2");
		tv_more_3 = findViewByName(v, "tv_more_3");

		probarNum = findViewByName(v, "gift_bar");
		StyleUtil.setStyleProgressBarHorizen(probarNum, this);
		probarNum.setMax(100);

		tv_giftName.setText(mGiftInfo.getGiftName());
		// My-gifts mode has no stock figures or related gifts, so the count bar and the related
		// section are hidden from the start.
		if (fromTag == FROM_MYBAG_TAG) {
			ll_num.setVisibility(View.GONE);
			ll_more.setVisibility(View.GONE);
		}
		contentView = findViewByName(v, "ll_main");
		loadingView = findViewByName(v, "loading_view");
		ImageView progress = findViewByName(v, "progress_iv");
		// The loading image's drawable must be an AnimationDrawable, or this cast fails.
		animationDrawable = (AnimationDrawable) progress.getDrawable();
		animationDrawable.start();

		contentView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		getGiftIcon();
		return v;
	}

	/**
	 * 获得礼包图标
	 */
	private void getGiftIcon() {
		// On the first call bmp is still null, so only the background download sets the icon; the
		// icon is applied through CODE_REFRESH_ICON only when the download returns a bitmap.
		if (bmp != null) {
			mIVicon.setImageBitmap(bmp);
		}
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				bmp = HttpEngine.getInstance(GiftDetailsActivity.this)
						.downloadIcon(mGiftInfo.getGiftIcon());
				if (bmp != null) {
					sendMessage(CODE_REFRESH_ICON);
				}
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 请求礼包信息
	 */
	private void getData() {
		// Both branches work the same way: a 200 reply stores the details and shows the content; a
		// login-required reply calls login and sends no message; 2004 closes the screen with the
		// server's text; and any other code shows the no-content view.
		switch (fromTag) {
		case FROM_ALLBAG_TAG:
			final GetGiftDetailsInfoProtocol protocol = new GetGiftDetailsInfoProtocol(
					this, mGiftInfo.getPackagename(), mGiftInfo.getGiftId());
			ThreadPools.getCachedPool().execute(new Runnable() {
				@Override
				public void run() {
					int code = protocol.request();
					if (code == 200) {
						mGiftDetailInfo = (GiftDetailsInfo) protocol.getData();
						// Related gifts come only from the all-gifts protocol.
						otherGifts = protocol.getOtherGifts();
						otherGiftNum = protocol.getOtherGiftNum();
						sendMessage(CODE_UPDATE_UI);
					} else if (getresLogin(code)) {
						login(protocol.getCodeDesc());
						return;
					} else if (code == 2004) {
						sendMessage(CODE_UPDATE_UI_INVALID, protocol.getCodeDesc());
					} else {
						String codeDesc = protocol.getCodeDesc();
						sendMessage(CODE_UPDATE_UI_ERROR, codeDesc);
					}

				}
			});
			break;
		case FROM_MYBAG_TAG:

			final GetMyGiftDetailProtocol sProtocol = new GetMyGiftDetailProtocol(
					this, AnzhiUserCenter.getInstance().getCPInfo(),
					mGiftInfo.getServiceId(), mGiftInfo.getGiftId());
			ThreadPools.getCachedPool().execute(new Runnable() {
				@Override
				public void run() {
					// The my-gifts protocol is run with execute2 and reports its text through
					// getStatusText rather than getCodeDesc.
					int code = sProtocol.execute2();
					if (code == 200) {
						mGiftDetailInfo = (GiftDetailsInfo) sProtocol.getData();
						sendMessage(CODE_UPDATE_UI);
					} else if (getresLogin(code)) {
						login(sProtocol.getStatusText());
						return ;
					} else if (code == 2004) {
						String codeDesc = sProtocol.getStatusText();
						sendMessage(CODE_UPDATE_UI_INVALID, codeDesc);
					} else {
						String codeDesc = sProtocol.getStatusText();
						sendMessage(CODE_UPDATE_UI_ERROR, codeDesc);
					}

				}
			});
			break;
		default:
			break;
		}

	}

	@Override
	public String getActionTitle() {
		return getString("azuc_gift_detail");
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case CODE_UPDATE_UI:
			// Swaps the loading view for the content and then fills the fields from
			// mGiftDetailInfo.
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
			// Code 2004 closes the screen and shows the server's description, passed in msg.obj,
			// as a toast.
			finish();
			showToast((String) msg.obj, Toast.LENGTH_SHORT);
			break;
		default:
			break;
		}

	}

	private void initViewData() {

		// Fields shared by both modes; all-gifts mode then overwrites the end time with the list
		// entry's value.
		tv_details.setText(mGiftDetailInfo.getDetail());
		tv_validity.setText(mGiftDetailInfo.getValidTime());
		tv_endtime.setText(new StringBuilder("截止时间：").append(
				mGiftDetailInfo.getDeadline()).toString());
		tv_useMethod.setText(mGiftDetailInfo.getUseMethod());
		tv_useRange.setText(mGiftDetailInfo.getUseRange());

		if (fromTag == FROM_ALLBAG_TAG) {
			// The activation key from the list entry is copied into the details so the copy action
			// can use it later.
			mGiftDetailInfo.setActivitionKey(mGiftInfo.getActivationKey());
			tv_endtime.setText(new StringBuilder("截止时间：").append(
					mGiftInfo.getEndtime_st()).toString());
			// Percentage left, with no decimals: for 37 left of 120, 37/120*100 is 30.83, which
			// formats as "31" and sets the bar to 31 of its max of 100. A total of 0 skips this
			// step, so no division happens.
			NumberFormat format = NumberFormat.getInstance();
			format.setMaximumFractionDigits(0);
			if (mGiftDetailInfo.getTotalNum() > 0) {
				String result = format.format((float) mGiftDetailInfo
						.getRemainNum() / (float) mGiftDetailInfo.getTotalNum()
						* 100);
				probarNum.setProgress(Integer.parseInt(result));
			}
			tv_giftNum.setText(new StringBuilder("剩余：")
					.append(mGiftDetailInfo.getRemainNum()).append("/")
					.append(mGiftDetailInfo.getTotalNum()).toString());

			// With no related gifts, the whole related section is hidden.
			if (otherGiftNum == 0) {
				ll_more.setVisibility(View.GONE);
			}
			TextView[] tv_other_arrs = new TextView[] { tv_more_1, tv_more_2,
					tv_more_3 };
			LinearLayout[] ll_other_arrs = new LinearLayout[] { ll_gift_1,
					ll_gift_2, ll_gift_3 };
			// With one to three related gifts, the "more" link is hidden and the header is not
			// clickable; for 2, rows one and two are filled and shown.
			if (otherGiftNum <= 3 && otherGiftNum > 0) {
				ll_more_tv.setVisibility(View.GONE);
				ll_more_head.setClickable(false);
				for (int i = 0; i < otherGiftNum; i++) {
					tv_other_arrs[i].setText(otherGifts.get(i).getGiftName());
					ll_other_arrs[i].setVisibility(View.VISIBLE);
				}
			}
			// With three or more, the first three rows are filled; for exactly 3, both blocks run
			// and write the same values. Above 3, the header stays clickable and opens the full
			// list.
			if (otherGiftNum >= 3) {
				for (int i = 0; i < 3; i++) {
					tv_other_arrs[i].setText(otherGifts.get(i).getGiftName());
					ll_other_arrs[i].setVisibility(View.VISIBLE);
				}
			}
			// The button shows the server state, except that an obtained gift shows the "use"
			// label and a finished gift leaves the button unclickable.
			btn_useGift.setText(mGiftDetailInfo.getState());
			if (mGiftDetailInfo.getState()
					.equals(getString("azuc_gift_obtained"))) {
				btn_useGift.setText(getString("azuc_gift_use"));
			}
			if (mGiftDetailInfo.getState()
					.equals(getString("azuc_gift_finish"))) {
				btn_useGift.setClickable(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == btn_useGift.getId()) { // 领取礼包
			if (fromTag == FROM_ALLBAG_TAG) {
				// A claim starts only in the "obtain" state and needs the network; if the gift's
				// app is not installed, the download dialog is offered instead, and the install
				// receiver can later start the claim.
				if (mGiftDetailInfo.getState().equals(
						getString("azuc_gift_obtain"))) {
					if (!DeviceUtil.isNetworkAvailable(GiftDetailsActivity.this)) {
						showToast(getString("azuc_network_error"),
								Toast.LENGTH_SHORT);
						return;
					}
					if (AppManager.getInstance(this).isInstalled(
							mGiftInfo.getPackagename())) {
						btn_useGift.setText("领取中...");
						// Disabled until GetGiftBagTask finishes, so repeated taps cannot start
						// parallel claims; "1" marks the first request.
						btn_useGift.setClickable(false);
						new GetGiftBagTask(mGiftDetailInfo, btn_useGift)
								.execute(String.valueOf(1),
										String.valueOf(mGiftInfo.getGiftId()));
					} else {
						showDownloadDialog(mGiftInfo);
					}
				}
				// Once the gift has been obtained, tapping copies the activation key to the
				// clipboard.
				if (mGiftDetailInfo.getState().equals(
						getString("azuc_gift_obtained"))) {
					showToast(getString("azuc_activation_copy"),
							Toast.LENGTH_SHORT);
					ClipboardManager cm = (ClipboardManager) this
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(mGiftDetailInfo.getActivitionKey());
				}
			}
			// In my-gifts mode, the key is always copied without checking the state.
			if (fromTag == FROM_MYBAG_TAG) {
				showToast(getString("azuc_activation_copy"), Toast.LENGTH_SHORT);
				ClipboardManager cm = (ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(mGiftDetailInfo.getActivitionKey());
			}
		}

		// Each related row opens the detail screen for the gift at the same index in otherGifts,
		// together with this gift's package name.
		if (v.getId() == ll_gift_1.getId()) {
			Intent intent = new Intent(this, GiftDetailActivity.class);
			intent.putExtra(GiftDetailActivity.GIFT_ID, otherGifts.get(0)
					.getGiftId());
			intent.putExtra("PACKAGE_NAME",
					mGiftInfo.getPackagename());
			startActivity(intent);
		}
		if (v.getId() == ll_gift_2.getId()) {
			Intent intent = new Intent(this, GiftDetailActivity.class);
			intent.putExtra(GiftDetailActivity.GIFT_ID, otherGifts.get(1)
					.getGiftId());
			intent.putExtra("PACKAGE_NAME",
					mGiftInfo.getPackagename());
			startActivity(intent);
		}
		if (v.getId() == ll_gift_3.getId()) {
			Intent intent = new Intent(this, GiftDetailActivity.class);
			intent.putExtra(GiftDetailActivity.GIFT_ID, otherGifts.get(2)
					.getGiftId());
			intent.putExtra("PACKAGE_NAME",
					mGiftInfo.getPackagename());
			startActivity(intent);
		}
		// Opens the full gift list for this package, titled with the app name.
		if (v.getId() == ll_more_head.getId()) {
			Intent intent = new Intent(this, MoreGiftbagActivity.class);
			intent.putExtra("FROM_TAG", 1);
			intent.putExtra("TITLE",
					new StringBuilder(String.valueOf(mGiftDetailInfo
							.getAppName())).append("礼包").toString());
			intent.putExtra("PACKAGE_NAME",
					mGiftInfo.getPackagename());
			startActivity(intent);
		}

	}

	public void showDownloadDialog(GiftbagInfo info) {
		// The dialog view and dialog are built once and reused; the info given on the first call
		// is the one captured.
		if (downDialogView == null) {
			initDownDialogView(info);
		}
		if (downDialog == null) {
			downDialog = new Dialog(this, getStyle("Theme_dialog"));
		}
		downDialog.getWindow().setBackgroundDrawableResource(
				getDrawableId("nothing"));

		// The view is attached only when it has no parent, because Android rejects adding a view
		// that is already attached to another parent.
		if (downDialogView.getParent() == null) {
			downDialog.setContentView(downDialogView,
					new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT));
		}
		downDialog.show();

	}

	private void initDownDialogView(final GiftbagInfo info) {
		downDialogView = View.inflate(this,
				getLayoutId("azuc_download_dialog"), null);
		findViewByName(downDialogView, "btn_cancel").setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						downDialog.dismiss();
					}
				});
		findViewByName(downDialogView, "btn_confirm").setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Confirm uses the screen's mGiftInfo and dismisses the dialog after
						// starting the download.
						downApp(mGiftInfo);
						downDialog.dismiss();
					}
				});
	}

	protected void downApp(final GiftbagInfo info) {
		// When that market package is installed, its details page for the app id is opened in a
		// new task; otherwise the app is downloaded through UcdownloadMessage with a start toast.
		if (AppManager.getInstance(this).isInstalled("cn.goapk.market")) {
			Intent intent = new Intent();
			intent.setData(Uri.parse("anzhimarket://details?id="
					+ info.getAppId() + "&flag=1"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			showToast("开始下载:" + info.getAppName(), Toast.LENGTH_SHORT);
			UcdownloadMessage.getInstance(GiftDetailsActivity.this)
					.downloadAppByIE(info);
		}
	}

	@SuppressLint("NewApi")
	public void showObtainFailDialog(String giftName) {
		// The cancel button has an empty listener, so tapping it just dismisses the dialog.
		new AlertDialog.Builder(this)
				.setTitle(getString("azuc_tip"))
				.setMessage(
						new StringBuilder(String.valueOf(giftName)).append(
								getString("azuc_gift_obtain_fail")).toString())
				.setNegativeButton(getString("azuc_cancel"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}

	@SuppressLint("NewApi")
	private class GetGiftBagTask extends AsyncTask<String, Void, String[]> {
		private GiftDetailsInfo bag;
		private Button getGiftBtn;
		private String codeDesc;

		public GetGiftBagTask(GiftDetailsInfo info, Button btn) {
			this.bag = info;
			this.getGiftBtn = btn;
		}

		@Override
		protected String[] doInBackground(String... params) {
			int isFirstRequest = Integer.valueOf(params[0]);
			String giftId = params[1];
			GetGiftBagProtocol protocol = new GetGiftBagProtocol(
					GiftDetailsActivity.this, new StringBuilder(
							String.valueOf(giftId)).toString(), isFirstRequest);
			int code = protocol.request();
			// A login-required code returns null, so onPostExecute can tell it apart from a server
			// reply.
			if (getresLogin(code)) {
				codeDesc = protocol.getCodeDesc();
				return null;
			} else {
				return protocol.getData();
			}
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// On null, login is requested and the button is re-enabled with its state text
			// restored.
			if (result == null) {
				login(codeDesc);
				getGiftBtn.setClickable(true);
				btn_useGift
						.setText(GiftDetailsActivity.this.mGiftDetailInfo
								.getState());
				return;
			}
			if (result != null && result.length > 0) {
				// Reply layout: [0] is the status (0 fail, 1 success, 2 retry), [1] is the gift
				// status, and [2] holds the key on success or the delay on retry.
				int obtainStatus = Integer.valueOf(result[0]);
				String giftStatus = result[1];
				switch (obtainStatus) {
				case 0:// 领取失败
					getGiftBtn.setClickable(true);
					Logger.error(TAG, "获取礼包失败----");
					showObtainFailDialog(bag.getTitle());
					btn_useGift
							.setText(GiftDetailsActivity.this.mGiftDetailInfo
									.getState());
					break;

				case 1: // 领取成功
					getGiftBtn.setClickable(true);
					getGiftBtn.setText(getString("azuc_gift_use"));
					GiftDetailsActivity.this.mGiftDetailInfo
							.setState(getString("azuc_gift_obtained"));
					// Success stores the new state and key, so the next tap copies the key; the
					// callback also reports the new status.
					GiftDetailsActivity.this.mGiftDetailInfo
							.setActivitionKey(result[2]);
					BaseActivityControl.getInstance()
							.ChangeGiftStatusCallback(
									GiftDetailsActivity.this.mGiftDetailInfo
											.getGiftId(),
									GiftDetailsActivity.this.mGiftDetailInfo
											.getActivitionKey());
					showToast(getString("azuc_gift_obtained_toast"),
							Toast.LENGTH_SHORT);
					Logger.error(TAG, "获取礼包成功----");
					break;
				case 2: // 再次请求礼包
					Logger.error(TAG, "再次请求获取礼包----");
					long requestDelayAgain = 0;
					// For a retry, [3] is the retry budget and [4] tells whether this was a first
					// reply. With a budget of 3, the first reply sets the count to 3, later
					// replies lower it to 2, 1 and then 0, and at 0 the claim stops with a toast.
					int isFirstRequest = Integer.valueOf(result[4]);
					if (isFirstRequest == 1) {
						requestCount = Integer.valueOf(result[3]);
					} else {
						requestCount--;
					}
					if (requestCount == 0) {
						showToast("礼包领取失败，请稍后重试", Toast.LENGTH_SHORT);
						getGiftBtn.setClickable(true);
						btn_useGift.setText(GiftDetailsActivity.this.mGiftDetailInfo
								.getState());
						return;
					}
					// The delay is in milliseconds; if [2] cannot be parsed, a delay of 500 ms is
					// used.
					try {
						requestDelayAgain = Long.valueOf(result[2]);
					} catch (Exception e) {
						Logger.logError(TAG, e);
						requestDelayAgain = 500;
					}
					// The retry is a new task with flag "0", using the same details and button so
					// the button stays disabled across retries.
					postDelayed(new Runnable() {

						@Override
						public void run() {
							new GetGiftBagTask(bag, getGiftBtn).execute(
									String.valueOf(0),
									String.valueOf(bag.getGiftId()));
						}
					}, requestDelayAgain);
					break;

				default:
					break;
				}
			} else {// 失败
				getGiftBtn.setClickable(true);
				Logger.error(TAG, "获取礼包失败----");
				showObtainFailDialog(bag.getTitle());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	class AzbootBootReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
				// The data string has the form package:name, so the first 8 characters are
				// dropped. A claim starts only for this gift's package, in all-gifts mode, after
				// details have loaded, and while the state is still "obtain".
				String packageName = intent.getDataString();
				// strip the "package:" prefix
				packageName = packageName.substring(8);
				if (packageName.equals(mGiftInfo.getPackagename())
						&& fromTag == FROM_ALLBAG_TAG && mGiftDetailInfo != null
						&& mGiftDetailInfo.getState().equals(getString("azuc_gift_obtain"))) {
					btn_useGift.setText("领取中...");
					btn_useGift.setClickable(false);
					new GiftDetailsActivity.GetGiftBagTask(mGiftDetailInfo,
							btn_useGift).execute(String.valueOf(1),
							String.valueOf(mGiftInfo.getGiftId()));
				}
			}
		}

	}
}
