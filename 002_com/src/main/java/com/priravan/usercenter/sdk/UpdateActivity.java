/*
 * Shows an update prompt for the UpdateInfo passed in the "UPDATEINFO" intent extra, and starts
 * its download. The download button checks the network type: no network shows a toast, type 1
 * first asks for confirmation in a non-Wi-Fi dialog, and type 2 downloads at once. startDownload
 * uses DownloadManager state to begin or resume the full or incremental package, saves the choice
 * in UpdatePrefs, and runs a Timer poll. Handler messages 0 to 3 then refresh the views, fall back
 * to the full package, or offer install.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.control.DownloadManager;
import com.priravan.usercenter.sdk.control.UpdatePrefs;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.NetworkUtil;
import com.priravan.usercenter.sdk.item.UpdateInfo;

import java.util.Timer;

public class UpdateActivity extends BaseActivity {

	private View view;
	UpdateInfo updateInfo;
	private ImageView closeView;
	private TextView gameNameText;
	private TextView versionText;
	private TextView sizeText;
	private TextView contentText;
	Button downButton;
	/**
	 * Set to -1 and not read elsewhere in this class.
	 */
	private long startTime = -1L;
	DownloadManager downloadManager;
	/**
	 * startDownload refuses to run while this is empty. Its case 4 sets the URL from the update
	 * type.
	 */
	String downloadUrl;
	TextView stateText;
	/**
	 * Kept non-null only while polling. startPolling and stopPolling keep at most one timer alive.
	 */
	private Timer pollTimer;

	@Override
	protected void onCreate(Bundle bundle) {
		updateInfo = (UpdateInfo) getIntent().getParcelableExtra("UPDATEINFO");
		// super.onCreate must still run before finish, because Android requires it from every
		// onCreate. The missing extra then closes the screen.
		if (updateInfo == null) {
			super.onCreate(bundle);
			finish();
			return;
		}
		super.onCreate(bundle);
		// Set only when there is an update to show. Later methods also check updateInfo for null.
		mCenter.setCompoundFailed(new CompoundFailedListener(this));
		downloadManager = new DownloadManager(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		postUpdateState(0);
	}

	/**
	 * Posts an UpdateStatusTask with the given delay value. onResume passes 0 and message 1 passes
	 * 1.
	 */
	private void postUpdateState(int delay) {
		if (updateInfo == null) {
			return;
		}
		post(new UpdateStatusTask(this, delay));
	}

	@Override
	public int getBackGroundColor() {
		return 0;
	}

	@Override
	public View createView() {
		setActionVisibility(false);
		view = View.inflate(this, getLayoutId("azuc_updata_game"), null);
		gameNameText = (TextView) findViewByName(view, "tv_game_name");
		versionText = (TextView) findViewByName(view, "tv_version");
		sizeText = (TextView) findViewByName(view, "tv_size");
		contentText = (TextView) findViewByName(view, "tv_content");
		downButton = (Button) findViewByName(view, "btn_down");
		stateText = (TextView) findViewByName(view, "tv_down_state");
		downButton.setOnClickListener(this);
		closeView = (ImageView) findViewByName(view, "iv_close");
		closeView.setOnClickListener(this);
		fillViews();
		return view;
	}

	private void fillViews() {
		if (updateInfo == null) {
			return;
		}

		downButton.setEnabled(true);
		String sName = updateInfo.getAppName();
		// Names over eight characters are cut to eight plus "...". For example, a ten-character
		// name shows its first eight characters and then "...".
		if (updateInfo.getAppName().length() > 8) {
			sName = updateInfo.getAppName().substring(0, 8) + "...";
		}
		gameNameText.setText("[" + sName + "]—发现新版");
		versionText.setText("版本：" + updateInfo.getVersionName());

		// Type 0 is a full update and shows the full size. Any other type shows the incremental
		// size with a data-saving suffix.
		if (updateInfo.getUpdateType() == 0) {
			sizeText.setText("大小："
					+ NetworkUtil.formatSize(updateInfo.getUpdateSize()));
		} else {
			sizeText.setText("大小："
					+ NetworkUtil.formatSize(updateInfo.getIncUpdateSize())
					+ " 省流量");
		}

		contentText.setText(updateInfo.getUpdateTip());
	}

	@Override
	public void setMainView(RelativeLayout layout, View mainView) {
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		localLayoutParams.addRule(13);
		layout.addView(mainView, localLayoutParams);

	}

	private void startPolling() {
		// Cancels any previous timer first, so repeated starts do not stack pollers. The first
		// poll runs after 5 seconds, then every 2 seconds.
		stopPolling();
		this.pollTimer = new Timer();
		this.pollTimer.schedule(new PollTask(this), 5000L, 2000L);
	}

	/**
	 * Can be called repeatedly; a null timer is skipped.
	 */
	final void stopPolling() {
		if (this.pollTimer != null) {
			this.pollTimer.cancel();
			this.pollTimer = null;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == closeView.getId()) {
			finish();
		} else if (v.getId() == this.downButton.getId()) {
			switch (DeviceUtil.getNetworkType(this)) {
			case 0:
				showToast("当前无网络请稍候链接", Toast.LENGTH_SHORT);
				break;
			case 1:
				// True when the button text is a suffix of "立即安装", as after message 3 sets it. In
				// that case the non-Wi-Fi warning is skipped.
				if ("立即安装".endsWith(this.downButton.getText().toString())) {
					startDownload();
					return;
				}
				View localView = LayoutInflater.from(this).inflate(
						getLayoutId("azuc_download_dialog"), null);

				final Dialog localDialog = new Dialog(this, getStyle("Theme_dialog"));
				Window localWindow = localDialog.getWindow();
				localWindow.setContentView(localView);
				// The dialog is 90% of the portrait screen width, with height wrapping its
				// content.
				int i = (int) (getPortScreenWidth() * 0.9);
				localWindow.setLayout(i, RelativeLayout.LayoutParams.WRAP_CONTENT);
				((TextView) findViewByName(localView, "dialog_title")).setText("温馨提示");
				TextView localTextView = (TextView) findViewByName(localView, "tv_desc");

				// Indices 4 to 10 (end exclusive) highlight "非Wi-Fi" in this sentence.
				localTextView.setText(buildHighlightText("当前属于非Wi-Fi环境，请问是否继续下载？",4, 10, 0));
				findViewByName(localView, "btn_cancel").setOnClickListener(new WifiCancelListener(this,localDialog));
				Button localButton_sure = (Button) findViewByName(localView, "btn_confirm");
				localButton_sure.setText("继续下载");
				localButton_sure.setOnClickListener(new WifiConfirmListener(this,localDialog));
				localDialog.show();
				break;
			case 2:
				startDownload();
				break;
			}
		}
	}

	final void startDownload() {
		if (updateInfo == null) {
			return;
		}
		if (TextUtils.isEmpty(downloadUrl)) {
			showToast("更新出错", Toast.LENGTH_SHORT);
			return;
		}
		// 开始轮询
		startPolling();
		DownloadManager manager = new DownloadManager(this);
		switch (manager.getDownloadState(downloadUrl)) {        
		case 1:
			if (!manager.download(downloadUrl, this, updateInfo.getUpdateType())) {
				// A failed incremental download with no full package switches to full type.
				// Message 0 refreshes the size text, and polling keeps running.
				if (updateInfo.getUpdateType() != 0) {
					if (!manager.hasFullPackage(downloadUrl)) {
						updateInfo.setUpdateType(0);
						sendMessage(0);
						return;
					}    
				}
				stopPolling();
				break;
			}
			showToast("开始更新" + updateInfo.getAppName(), Toast.LENGTH_SHORT);
			downButton.setVisibility(View.GONE);
			stateText.setVisibility(View.VISIBLE);
			saveUpdateInfo(updateInfo);
			break;
		case 4:
			saveUpdateInfo(updateInfo);
			if (updateInfo.getUpdateType() == 0) {
				downloadUrl = updateInfo.getUpdateUrl();
			} else {
				downloadUrl = updateInfo.getIncUpdateUrl();
			}
			String path = downloadManager.getFilePath(downloadUrl);
			PackageManager localPackageManager = getPackageManager();
			String packagePath = path;
			// For type 1, the installable file is the downloaded path with "new.apk" appended.
			if (updateInfo.getUpdateType() == 1)
				packagePath = new StringBuilder(String.valueOf(path))
						.append("new.apk").toString();
			// 本地安装包无法解析时清除下载记录
			try {
				// An archive that cannot be parsed, or that throws, clears the download record
				// before the download is retried.
				if (localPackageManager.getPackageArchiveInfo(packagePath, 0) == null) {
					manager.clearDownload(downloadUrl);
				}
			} catch (Exception e) {
				manager.clearDownload(downloadUrl);
			}

			if (!manager.download(downloadUrl, this, updateInfo.getUpdateType())) {
				if (updateInfo.getUpdateType() != 0) { // 补丁更新失败，尝试下载完整包
					this.downButton.setEnabled(false);
					// Unlike state 1, this fallback disables the button and asks the user, through
					// the full-package dialog, to download the full size.
					if (!manager.hasFullPackage(downloadUrl)) {
						updateInfo.setUpdateType(0);
						fillViews();
						showFullPackageDialog();
						return;
					}
				}
				stopPolling();
				break;
			} else {
				showToast("开始更新" + updateInfo.getAppName(), Toast.LENGTH_SHORT);
				downButton.setVisibility(View.GONE);
				stateText.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
    
	public void showFullPackageDialog() {
		View localView = LayoutInflater.from(this).inflate(
				getLayoutId("azuc_download_dialog"), null);
		final Dialog localDialog = new Dialog(this,getStyle("Theme_dialog"));
		Window localWindow = localDialog.getWindow();
		localWindow.setContentView(localView);
		int i = (int) (getPortScreenWidth() * 0.9);
		localWindow.setLayout(i, RelativeLayout.LayoutParams.WRAP_CONTENT);

		((TextView) findViewByName(localView, "dialog_title")).setText("温馨提示");
		TextView localTextView = (TextView) findViewByName(localView, "tv_desc");

		// Shows the full package size from getUpdateSize, since the incremental route has failed.
		localTextView.setText("抱歉，省流量更新失败请下载完整更新包" +
				"（"
				+ NetworkUtil.formatSize(updateInfo.getUpdateSize()) + "）");
		findViewByName(localView, "btn_cancel").setOnClickListener(
				new WifiCancelListener(this,localDialog));

		final Button localButton_sure = (Button) findViewByName(localView, "btn_confirm");
		localButton_sure.setText("继续下载");
		localButton_sure.setOnClickListener(new WifiConfirmListener(this,localDialog));
		localDialog.show();
	}

	@Override
	public void onHandlerMessage(Message message) {
		// 0 refreshes the views, and 1 re-posts the status task. 2 stops polling, offers the full
		// package and restores the download button. 3 offers install for full updates only.
		switch (message.what) {
		case 0:
			fillViews();
			break;
		case 1:
			postUpdateState(1);
			break;
		case 2:
			stopPolling();
			fillViews();
			showFullPackageDialog();
			downButton.setVisibility(View.VISIBLE);
			stateText.setVisibility(View.GONE);
			downButton.setText("立即下载");
			break;
		case 3:
			if (updateInfo.getUpdateType() == 0) {
				downButton.setVisibility(View.VISIBLE);
				stateText.setVisibility(View.GONE);
				downButton.setText("立即安装");
			}
			break;
		}
	}

	/**
	 * Records the download in progress: its type, the URL matching that type, and both sizes, so
	 * the state is kept outside this activity.
	 */
	private void saveUpdateInfo(UpdateInfo info) {
		if (info == null) {
			return;
		}
		UpdatePrefs prefs = UpdatePrefs.getInstance(this);
		prefs.setDownloading(true);// 设置状态为下载中
		prefs.setUpdateType(info.getUpdateType());// 更新类型
		if (info.getUpdateType() == 0) {// 更新类型为全量更新
			prefs.setDownloadUrl(info.getUpdateUrl());// 下载地址
		} else {// 更新类型为省流量更新
				// 设置下载地址
			prefs.setDownloadUrl(info.getIncUpdateUrl());
		}
		prefs.setUpdateSize(info.getUpdateSize());
		prefs.setIncUpdateSize(info.getIncUpdateSize());
	}
	
	
	private SpannableString buildHighlightText(String content, int siteBegin,
			int siteEnd, int type) {
		SpannableString ss = new SpannableString(content);
		ForegroundColorSpan fs = new ForegroundColorSpan(-1144315);

		ss.setSpan(fs, siteBegin, siteEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer so polling does not outlive the activity.
		stopPolling();
	}

	@Override
	public String getActionTitle() {
		return null;
	}

}
