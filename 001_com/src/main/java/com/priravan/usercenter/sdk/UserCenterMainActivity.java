/*
 * Shows the signed-in user's account summary, links to the detail, currency and safety screens,
 * and lets the user replace the avatar. createView builds the views once and keeps contentView.
 * onResume fills the nickname and safe level from the cached user and starts UserCenterInfoThread.
 * onHandlerMessage applies a UserInfo (what 0) or a Bitmap (what 1) to the views. For the avatar,
 * request codes 1 and 3 each launch a 180x180 square crop that replies as request 2; that step
 * rounds the bitmap, shows and caches it, re-encodes large images as JPEG and hands the bytes to
 * HeaderUploadThread.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.CPInfo;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterMainActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView nickText, loginNameText, levelText, currencyText;
	private ImageView headerImage;

	private RelativeLayout userLayout, currencyLayout, bindLayout, logoutLayout;
	boolean needRefresh = true;

	UserInfo userInfo;

	private TextView appKeyText, gameNameText;

	/**
	 * Kept so onNewIntent can look up the app key and game name views again after createView has
	 * run.
	 */
	private View contentView;

	@Override
	public String getActionTitle() {
		return getString("title_user_center");
	}

	@Override
	public View createView() {
		contentView = View
				.inflate(this, getLayoutId("anzhi_ucenter_main"), null);
		nickText = (TextView) findViewByName(contentView, "txt_nick");
		loginNameText = (TextView) findViewByName(contentView, "txt_loginname");
		headerImage = (ImageView) findViewByName(contentView, "img_header");
		// Every click target registers this activity as its listener, and onClick tells them apart
		// by comparing view ids.
		headerImage.setOnClickListener(this);
		currencyText = (TextView) findViewByName(contentView, "txt_currency");
		levelText = (TextView) findViewByName(contentView, "txt_level");

		userLayout = (RelativeLayout) findViewByName(contentView,
				"layout_view_user");
		userLayout.setOnClickListener(this);
		currencyLayout = (RelativeLayout) findViewByName(contentView,
				"layout_currency");
		currencyLayout.setOnClickListener(this);
		bindLayout = (RelativeLayout) findViewByName(contentView,
				"layout_bind");
		bindLayout.setOnClickListener(this);
		logoutLayout = (RelativeLayout) findViewByName(contentView,
				"layout_logout");
		logoutLayout.setOnClickListener(this);

		appKeyText = (TextView) findViewByName(contentView, "appkey_tv");
		gameNameText = (TextView) findViewByName(contentView, "gamename_tv");

		// The app key and game name rows stay blank when the singleton holds no CP info.
		CPInfo info = AnzhiUserCenter.getInstance().getCPInfo();
		if (info != null) {
			appKeyText.setText(info.getAppKey());
			gameNameText.setText(info.getGameName());
		}

		return contentView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an existing instance receives a new intent, onCreate is not called again, so the
		// user data is refetched and the header labels are refilled here; contentView must already
		// exist from createView.
		refreshUser();

		appKeyText = (TextView) findViewByName(contentView, "appkey_tv");
		gameNameText = (TextView) findViewByName(contentView, "gamename_tv");

		CPInfo info = AnzhiUserCenter.getInstance().getCPInfo();
		if (info != null) {
			appKeyText.setText(info.getAppKey());
			gameNameText.setText(info.getGameName());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Cached data is shown at once, before the background refresh starts; a null cached user
		// leaves the fields as they were.
		userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		if (userInfo != null) {
			nickText.setText(userInfo.getNickname());
			updateSafeLevel(userInfo);
		}

		refreshUser();
	}

	private void refreshUser() {
		// Starts a fresh UserCenterInfoThread on every call, handing it this activity.
		new UserCenterInfoThread(this).start();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id and any other clicked view is ignored. Logout asks for
		// confirmation first and leaves the work to LogoutClickListener.
		if (v.getId() == userLayout.getId()) {
			startActivity(new Intent(this, UserDetailActivity.class));
			needRefresh = true;
		} else if (v.getId() == currencyLayout.getId()) {
			startActivity(new Intent(this, AnzhiCurrencyActivity.class));
		} else if (v.getId() == bindLayout.getId()) {
			startActivity(new Intent(this, AccountSafeActivity.class));
		} else if (v.getId() == logoutLayout.getId()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString("user_logout_msg"));
			builder.setNeutralButton(getString("ok"),
					new LogoutClickListener(this));
			builder.setNegativeButton(getString("cancel"), null);
			builder.show();
		} else if (v.getId() == headerImage.getId()) {
			showHeaderDialog();
		}
	}

	private void showHeaderDialog() {
		// The neutral button takes the camera path and the negative button the picture path; both
		// listeners receive this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getStringId("header_dialog_title"));
		builder.setNeutralButton(getString("open_camera"),
				new CameraClickListener(this));
		builder.setNegativeButton(getString("open_pic"),
				new PickImageClickListener(this));
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info("UserCenterMainActivity", "onActivityResult requestCode = " + requestCode);
		// Request 1 carries an image URI in the result data, which is passed to the system crop
		// action; that action replies as request 2. A null result intent ends the request here.
		if (requestCode == 1) {
			if (data == null) {
				return;
			}
			Uri uri_cameraImg = data.getData();

			Intent intent_cropImg = new Intent("com.android.camera.action.CROP");
			intent_cropImg.setDataAndType(uri_cameraImg, "image/*");
			intent_cropImg.putExtra("crop", "true");
			// This asks for a square 1:1 crop scaled to 180x180. return-data asks the cropper to
			// put the bitmap in the result extras under "data", which is the key request 2 reads.
			intent_cropImg.putExtra("aspectX", 1);
			intent_cropImg.putExtra("aspectY", 1);
			intent_cropImg.putExtra("outputX", 180);
			intent_cropImg.putExtra("outputY", 180);
			intent_cropImg.putExtra("return-data", true);

			this.startActivityForResult(intent_cropImg, 2);
		} else if (requestCode == 2) {
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// Missing extras or a missing "data" bitmap end the request silently.
				Bitmap normalBotmap = (Bitmap) bundle.getParcelable("data");
				if (normalBotmap == null) {
					return;
				}

				// The rounded copy is used for display and the shared cache; the square original
				// is the image that gets encoded and uploaded.
				Bitmap bm = CurrencyHelper.toRoundBitmap(normalBotmap);
				headerImage.setImageBitmap(bm);
				AnzhiUserCenter.getInstance().setImageHeader(bm);

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The image is encoded as lossless PNG first, and its byte count decides whether
				// re-encoding is needed.
				normalBotmap.compress(Bitmap.CompressFormat.PNG, 100, out);

				int oldSize = out.size();
				Logger.info("UserCenterMainActivity", "bitmap size normal:" + oldSize + "," + 51200.0F);
				// The limit is 1024 * 50 = 51200 bytes. Example: a 90000-byte PNG is re-encoded as
				// JPEG at quality 90, then 80 and so on, stopping at the first result of 51200
				// bytes or less; quality is clamped at 0. So out holds PNG bytes when the image is
				// small enough and JPEG bytes otherwise.
				if (oldSize > (1024 * 50)) {
					// 图片大于这个大小重新压缩
					int quality = 100;
					while (oldSize > (1024 * 50)) {
						quality = quality - 10;
						if (quality < 0) {
							quality = 0;
						}
						// Without the reset, each pass would append to the previous encoding and
						// the measured size would only grow.
						out.reset(); // 重置baos即清空baos
						normalBotmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
						oldSize = out.toByteArray().length;
						Logger.info("UserCenterMainActivity", "bitmap size compress:" + oldSize + ","
								+ 51200.0F);
					}
				}

				// The stream is handed over as it is, so the upload thread gets whichever encoding
				// was written last.
				HeaderUploadThread upload = new HeaderUploadThread(this, out);
				upload.start();
			}

		} else if (requestCode == 3) {
			// Request 3 reads the image from getHeaderFile() and goes on only after RESULT_OK; its
			// crop also replies as request 2.
			if (resultCode != RESULT_OK) {
				return;
			}
			Intent intent_croImg = new Intent("com.android.camera.action.CROP");
			intent_croImg.setDataAndType(
					Uri.fromFile(getHeaderFile()), "image/*");
			intent_croImg.putExtra("crop", "true");

			// aspectX aspectY 是宽高的比例
			intent_croImg.putExtra("aspectX", 1);
			intent_croImg.putExtra("aspectY", 1);

			// outputX outputY 是裁剪图片宽高
			intent_croImg.putExtra("outputX", 180);
			intent_croImg.putExtra("outputY", 180);
			intent_croImg.putExtra("return-data", true);
			this.startActivityForResult(intent_croImg, 2);
		}
	}

	/**
	 * Builds {"head":{appkey, version "1.0", sign, time}, "body":{"msg":{sessiontoken, time},
	 * "ext":{}}}. A JSONException is logged, and whatever was put before the exception is still
	 * returned.
	 */
	final String buildRequestJson() {
		JSONObject root = new JSONObject();
		try {
			JSONObject headObject = new JSONObject();
			// The singleton must hold CP info. If getCPInfo() returns null, the
			// NullPointerException thrown here is outside the JSONException handling.
			headObject.put("appkey", AnzhiUserCenter.getInstance()
					.getCPInfo().getAppKey());
			headObject
					.put("version", "1.0");
			headObject.put("sign", "");
			// The timestamp is read once so that head and msg carry identical times.
			String timestamp = getTimestamp();
			headObject.put("time", timestamp);
			root.put("head", headObject);

			JSONObject bodyObject = new JSONObject();
			JSONObject msgObject = new JSONObject();
			msgObject.put("sessiontoken", AnzhiUserCenter
					.getInstance().getSessionToken());
			msgObject.put("time", timestamp);
			bodyObject.put("msg", msgObject);

			JSONObject extObject = new JSONObject();
			bodyObject.put("ext", extObject);

			root.put("body", bodyObject);
		} catch (JSONException e) {
			Logger.logError("UserCenterMainActivity", e);
		}

		return root.toString();
	}

	private String getTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmsss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Returns the per-user file ucenter_cache/<loginName>_header on external storage. mkdir
	 * creates only that one directory, and its result is ignored. When storage is not mounted, it
	 * returns a File with an empty path. A current user is required, because getUserInfo() is
	 * dereferenced.
	 */
	final File getHeaderFile() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory(),
					"ucenter_cache");
			dir.mkdir();
			File file = new File(dir, AnzhiUserCenter.getInstance()
					.getUserInfo().getLoginName()
					+ "_header");
			return file;
		}
		return new File("");
	}

	@Override
	public void onHandlerMessage(Message msg) {
		// what 0 carries a UserInfo and refreshes the text fields and the safe level; what 1
		// carries a Bitmap, which is shown rounded; other codes are ignored.
		switch (msg.what) {
		case 0:
			UserInfo userinfo = (UserInfo) msg.obj;
			nickText.setText(userinfo.getNickname());
			loginNameText.setText(userinfo.getLoginName());
			// The balance string is HTML so the amount and the unit can take separate colours; %s
			// receives getAzmoney() unchanged.
			currencyText.setText(Html.fromHtml(String.format(
					"余额：<font color=\"#ee8a05\">%s</font><font color=\"#757575\">安智币</font>",
					userinfo.getAzmoney())));
			updateSafeLevel(userinfo);
			break;
		case 1:
			headerImage.setImageBitmap(CurrencyHelper
					.toRoundBitmap((Bitmap) msg.obj));
			break;
		}
	}

	/**
	 * Counts the bound contacts. Neither phone nor email gives level1 in red, both give level3 in
	 * green, and exactly one (for example phone set, email empty) gives level2 in red.
	 * TextUtils.isEmpty treats null and empty alike as unbound.
	 */
	private void updateSafeLevel(UserInfo userinfo) {
		if (TextUtils.isEmpty(userinfo.getTel())
				&& TextUtils.isEmpty(userinfo.getEmail())) {
			levelText.setTextColor(Color.RED);
			levelText.setText(getString("bind_safe_level1"));
		} else if (!TextUtils.isEmpty(userinfo.getTel())
				&& !TextUtils.isEmpty(userinfo.getEmail())) {
			levelText.setTextColor(Color.GREEN);
			levelText.setText(getString("bind_safe_level3"));
		} else {
			levelText.setTextColor(Color.RED);
			levelText.setText(getString("bind_safe_level2"));
		}
	}

}
