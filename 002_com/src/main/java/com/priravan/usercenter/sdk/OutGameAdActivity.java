/*
 * Shows an exit screen when the player leaves the game, driven by the advert record read from
 * TableAdvertInfo. Ad type 1 shows one clickable banner image, while type 2 shows four recommended
 * apps from TableRecommendAppInfo. Each display and most clicks are reported through
 * StatisticsAdManager. A background timer clears isout after time seconds, which changes what the
 * back key does. Leaving the game goes through outgame, which closes this screen and then invokes
 * the out-game callback registered on mCenter, if there is one.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.market.db.TableAdvertInfo;
import com.priravan.usercenter.market.db.TableRecommendAppInfo;
import com.priravan.usercenter.market.utils.AppManager;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.control.StatisticsAdManager;
import com.priravan.usercenter.sdk.control.UcdownloadMessage;
import com.priravan.usercenter.sdk.item.AdvertInfo;
import com.priravan.usercenter.sdk.item.RecommendAppInfo;
import com.priravan.usercenter.sdk.util.DrawableUtil;
import com.priravan.usercenter.sdk.util.StyleUtil;

import java.util.List;

public class OutGameAdActivity extends BaseActivity {
	/**
	 * Stays true for the first time seconds; during that window back closes this screen and runs
	 * the out-game callback, and afterwards back calls finishAll instead.
	 */
	private boolean isout = true;
	private Button btn_outGame;
	private Button btn_to_forum;
	private LinearLayout ll_ad_1;
	private LinearLayout ll_ad_2;
	private LinearLayout ll_ad_3;
	private LinearLayout ll_ad_4;
	private LinearLayout ll_pop;
	private RelativeLayout iv_banner;

	private TextView tv_name_1;
	private TextView tv_name_2;
	private TextView tv_name_3;
	private TextView tv_name_4;
	private ImageView iv_ad_1;
	private ImageView iv_ad_2;
	private ImageView iv_ad_3;
	private ImageView iv_ad_4;
	private ImageView iv_close;
	private AdvertInfo mAdvertInfo;
	private List<RecommendAppInfo> list;
	/**
	 * Delay in seconds before isout is cleared; 3 gives a 3000 ms sleep in delayedTime.
	 */
	protected int time = 3;

	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the record is already set when createView checks it;
		// createView returns null while it is still null.
		mAdvertInfo = TableAdvertInfo.getInstance(this).findOne(null);
		super.onCreate(savedInstanceState);
		// With no advert the screen closes at once and the timer never starts.
		if (mAdvertInfo == null) {
			finish();
			return;
		}
		delayedTime();
	};

	@Override
	public View createView() {
		setActionVisibility(false);
		View v = View.inflate(this, getLayoutId("azuc_out_ad"), null);
		if (mAdvertInfo == null) {
			return null;
		}
		iv_close = (ImageView) findViewByName(v, "iv_close");
		btn_outGame = (Button) findViewByName(v, "btn_out_game");
		StyleUtil.setStyleGreen(btn_outGame, this);
		btn_to_forum = (Button) findViewByName(v, "btn_to_forum");
		StyleUtil.setStyle(btn_to_forum, this);
		ll_ad_1 = (LinearLayout) findViewByName(v, "ll_ad_1");
		ll_ad_2 = (LinearLayout) findViewByName(v, "ll_ad_2");
		ll_ad_3 = (LinearLayout) findViewByName(v, "ll_ad_3");
		ll_ad_4 = (LinearLayout) findViewByName(v, "ll_ad_4");

		tv_name_1 = (TextView) findViewByName(v, "tv_ad_1");
		tv_name_2 = (TextView) findViewByName(v, "tv_ad_2");
		tv_name_3 = (TextView) findViewByName(v, "tv_ad_3");
		tv_name_4 = (TextView) findViewByName(v, "tv_ad_4");

		iv_ad_1 = (ImageView) findViewByName(v, "iv_ad_1");
		iv_ad_2 = (ImageView) findViewByName(v, "iv_ad_2");
		iv_ad_3 = (ImageView) findViewByName(v, "iv_ad_3");
		iv_ad_4 = (ImageView) findViewByName(v, "iv_ad_4");

		ll_pop = (LinearLayout) findViewByName(v, "ll_pop");

		iv_banner = (RelativeLayout) findViewByName(v, "ll_banner");
		iv_banner.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		btn_outGame.setOnClickListener(this);
		btn_to_forum.setOnClickListener(this);
		ll_ad_1.setOnClickListener(this);
		ll_ad_2.setOnClickListener(this);
		ll_ad_3.setOnClickListener(this);
		ll_ad_4.setOnClickListener(this);
		// Banner mode hides the four-app panel, uses the ad's image as the banner background when
		// one could be loaded, and reports OUT_AD_1_SHOW with the ad id.
		if (mAdvertInfo.getAdType() == 1) {
			ll_pop.setVisibility(View.GONE);
			iv_banner.setVisibility(View.VISIBLE);
			Bitmap bitmap = DrawableUtil.getIconImageByAdInfo(mAdvertInfo, this);
			if (bitmap != null) {
				iv_banner.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
			}
			StatisticsAdManager instance = StatisticsAdManager.getInstance();
			instance.uploading(this, String.valueOf(mAdvertInfo.getAdId()),
					StatisticsAdManager.OUT_AD_1_SHOW);
		}
		if (mAdvertInfo.getAdType() == 2) {
			list = TableRecommendAppInfo.getInstance(this).getRecommendAppInfoList();
			// The layout has exactly four fixed slots indexed 0 to 3, so a list of any other size,
			// or null, closes the screen and yields no view.
			if (list == null || list.size() != 4) {
				finish();
				return null;
			}
			setRecImage(iv_ad_1, list.get(0));
			setRecImage(iv_ad_2, list.get(1));
			setRecImage(iv_ad_3, list.get(2));
			setRecImage(iv_ad_4, list.get(3));

			tv_name_1.setText(list.get(0).getAppName());
			tv_name_2.setText(list.get(1).getAppName());
			tv_name_3.setText(list.get(2).getAppName());
			tv_name_4.setText(list.get(3).getAppName());
			iv_banner.setVisibility(View.GONE);
			ll_pop.setVisibility(View.VISIBLE);
			StatisticsAdManager instance = StatisticsAdManager.getInstance();
			// The show event carries the four package names in slot order.
			instance.uploading(this, String.valueOf(mAdvertInfo.getAdId()),
					StatisticsAdManager.OUT_AD_2_SHOW, list.get(0).getAppPage(),
					list.get(1).getAppPage(), list.get(2).getAppPage(), list.get(3).getAppPage());
		}
		return v;
	}

	/**
	 * Leaves the image view as it was when no bitmap can be produced.
	 */
	private void setRecImage(ImageView iv, RecommendAppInfo Info) {
		Bitmap bitmap = DrawableUtil.getIconImageByRecInfo(Info);
		if (bitmap != null) {
			iv.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
			bitmap=null;
		}
	}

	@Override
	public void setMainView(RelativeLayout container, View contentView) {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Keeps the content at its own size and centres it in the container.
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(contentView, rl);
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

	/**
	 * An installed app is launched through DownloadReceiver after leaving the game; otherwise
	 * UcdownloadMessage.checkAndDown handles it. A null entry is ignored.
	 */
	public void downApp(RecommendAppInfo info) {
		if (info == null) {
			return;
		}
		if (AppManager.getInstance(this).isInstalled(info.getAppPage())) {
			outgame();
			new DownloadReceiver().startActivityForBackupLauncher(info.getAppPage(), this);
		} else {
			UcdownloadMessage.getInstance(this).checkAndDown(info, this);
		}
	}

	/** Opens the address in the in-app page viewer. */
	void loadurl(String url, String title) {
		// Passes the address and title as the content_url and anzhi_title extras.
		Intent intent = new Intent(this, NoticeDetailActivity.class);
		intent.putExtra("content_url", url);
		intent.putExtra("anzhi_title", title);
		startActivity(intent);
	}

	public void delayedTime() {
		ThreadPools.getCachedPool().execute(new Runnable() {

			public void run() {
				try {
					// time 3 gives 3000 ms; if the sleep is interrupted, isout stays true and back
					// keeps its early behaviour.
					Thread.sleep(1000 * time);
					// 开线程延时间
					isout = false;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public int getBackGroundColor() {
		// The alpha byte is zero, so as an ARGB colour this value is fully transparent.
		return 0xffffff;
	};

	@Override
	public void onNaviBack() {
		// In the early window, back does nothing at all when no out-game callback is registered on
		// mCenter.
		if (isout) {
			if (mCenter.getmAzOutGameInter() != null) {
				finish();
				mCenter.getmAzOutGameInter().azOutGameInter();
			}
		} else {
			finishAll();
		}
	}

	public void outgame() {
		// The screen is finished first, then the callback runs if one is registered.
		finish();
		if (mCenter.getmAzOutGameInter() != null) {
			mCenter.getmAzOutGameInter().azOutGameInter();
		}
	}

	public void onClick(View v) {
		super.onClick(v);
		// Views are matched by id in this order; the close icon ends every activity through
		// finishAll.
		if (v.getId() == iv_close.getId()) {
			finishAll();
		} else if (v.getId() == iv_banner.getId()) {
			// Open type 1 shows the address in the in-app viewer; any other value leaves the game
			// and hands the address to an outside viewer with ACTION_VIEW.
			if (mAdvertInfo.getAdOpenUrlType() == 1) {
				finish();
				loadurl(mAdvertInfo.getAdOpenUrl(), mAdvertInfo.getTitle());
			} else {
				// 跳走 关闭
				outgame();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// outgame has already run, so an address not starting with "http" only exits, and
				// this return also skips the OUT_AD_1_OPEN report below.
				if (!mAdvertInfo.getAdOpenUrl().startsWith("http")) {
					return;
				}
				try {
					Uri content_url = Uri.parse(mAdvertInfo.getAdOpenUrl());
					intent.setData(content_url);
					startActivity(intent);
				} catch (Exception e) {
					// If startActivity throws, for example when no app can handle the address, the
					// in-app viewer is used instead.
					loadurl(mAdvertInfo.getAdOpenUrl(), mAdvertInfo.getTitle());
				}
			}
			// 图片点击统计
			StatisticsAdManager instance = StatisticsAdManager.getInstance();
			instance.uploading(this, String.valueOf(mAdvertInfo.getAdId()),
					StatisticsAdManager.OUT_AD_1_OPEN);
		} else if (v.getId() == ll_ad_1.getId()) {
			// list is only filled in type 2 mode, where these four slots are shown; each slot maps
			// to the entry with the same index.
			downApp(list.get(0));
		} else if (v.getId() == ll_ad_2.getId()) {
			downApp(list.get(1));
		} else if (v.getId() == ll_ad_3.getId()) {
			downApp(list.get(2));
		} else if (v.getId() == ll_ad_4.getId()) {
			downApp(list.get(3));
		} else if (v.getId() == btn_to_forum.getId()) {
			Intent intent = new Intent(this, AnzhiGameBbsActivity.class);
			startActivity(intent);
			// Forum visits are reported with ad id "-1" and an event chosen by ad type, and then
			// this screen closes.
			if (mAdvertInfo.getAdType() == 1) {
				StatisticsAdManager.getInstance().uploading(this, "-1",
						StatisticsAdManager.OUT_AD_1_GOTO_FORUM);
			}
			if (mAdvertInfo.getAdType() == 2) {
				StatisticsAdManager.getInstance().uploading(this, "-1",
						StatisticsAdManager.OUT_AD_2_GOTO_FORUM);
			}
			finish();
		} else if (v.getId() == btn_outGame.getId()) {
			// The exit button reports by ad type with ad id "-1" before leaving the game.
			if (mAdvertInfo.getAdType() == 1) {
				StatisticsAdManager.getInstance().uploading(this, "-1",
						StatisticsAdManager.OUT_AD_1_OUT_GAME);
			}
			if (mAdvertInfo.getAdType() == 2) {
				StatisticsAdManager.getInstance().uploading(this, "-1",
						StatisticsAdManager.OUT_AD_2_OUT_GAME);
			}
			outgame();
		}
	}

}
