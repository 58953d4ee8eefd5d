/*
 * Main user-center screen. createView wires the header image and the detail, currency, binding,
 * logout, password and history rows to onClick, which starts the matching activity or shows a
 * dialog. onResume and onNewIntent re-read state from the AnzhiUserCenter singleton and call
 * loadHeader, which queues a background refresh. onHandlerMessage applies messages carrying a
 * UserInfo (what 0) or a Bitmap (what 1). Header changes run through onActivityResult: requests 1
 * and 3 start a crop that answers as request 2, and request 2 rounds, shows, caches, shrinks and
 * uploads the image.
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
import android.view.View.OnClickListener;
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

public class UserCenterMainActivity extends BaseActivity implements OnClickListener {
	private View rootView;

	private RelativeLayout userLayout;

	private TextView nickText;
	private TextView loginNameText;
	private ImageView headerImage;
	private TextView currencyText;
	private TextView levelText;

	private RelativeLayout currencyLayout;
	private RelativeLayout bindLayout;
	private RelativeLayout logoutLayout;

	private TextView appKeyText;
	private TextView gameNameText;
	
	private RelativeLayout modifyPwdLayout;
	
	private RelativeLayout consumHistoryLayout;

	/**
	 * Replaced from the singleton on every onResume. When it is null, the nick and level labels
	 * keep their previous text.
	 */
	UserInfo userInfo;

	boolean needRefresh = true;

	@Override
	public String getActionTitle() {
		return getString("title_user_center");
	}

	@Override
	public View createView() {
		rootView = View.inflate(this, getLayoutId("anzhi_ucenter_main"), null);
		nickText = (TextView) findViewByName(rootView, "txt_nick");
		loginNameText = (TextView) findViewByName(rootView, "txt_loginname");
		headerImage = (ImageView) findViewByName(rootView, "img_header");
		headerImage.setOnClickListener(this);

		currencyText = (TextView) findViewByName(rootView, "txt_currency");
		levelText = (TextView) findViewByName(rootView, "txt_level");

		userLayout = (RelativeLayout) findViewByName(rootView, "layout_view_user");
		userLayout.setOnClickListener(this);

		currencyLayout = (RelativeLayout) findViewByName(rootView, "layout_currency");
		currencyLayout.setOnClickListener(this);

		bindLayout = (RelativeLayout) findViewByName(rootView, "layout_bind");
		bindLayout.setOnClickListener(this);

		logoutLayout = (RelativeLayout) findViewByName(rootView, "layout_logout");
		logoutLayout.setOnClickListener(this);
		
		consumHistoryLayout=(RelativeLayout)findViewByName(rootView, "xiaofei_log_layout");
		consumHistoryLayout.setOnClickListener(this);

		appKeyText = (TextView) findViewByName(rootView, "appkey_tv");
		gameNameText = (TextView) findViewByName(rootView, "gamename_tv");

		CPInfo info = AnzhiUserCenter.getInstance().getCPInfo();
		// With no CPInfo, the app key and game name labels keep the layout's text.
		if (info != null) {
			appKeyText.setText(info.getAppKey());
			gameNameText.setText(info.getGameName());
		}
		
		modifyPwdLayout=(RelativeLayout) findViewByName(rootView, "layout_modifyPwd");
		modifyPwdLayout.setOnClickListener(this);

		return rootView;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.loadHeader();
		
		// Same lookup and fill as in createView, so an instance reused through a new intent shows
		// the current CPInfo values.
		appKeyText = (TextView) findViewByName(rootView, "appkey_tv");
		gameNameText = (TextView) findViewByName(rootView, "gamename_tv");

		CPInfo info = AnzhiUserCenter.getInstance().getCPInfo();
		if (info != null) {
			appKeyText.setText(info.getAppKey());
			gameNameText.setText(info.getGameName());
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		userInfo = AnzhiUserCenter.getInstance().getUserInfo();
		// Only the nickname and safety level are set here. The login name and balance wait for a
		// what 0 message.
		if (userInfo != null) {
			nickText.setText(userInfo.getNickname());
			this.updateSafeLevel(userInfo);
		}
		this.loadHeader();
	}

	@Override
	public void usebackCall() {
		backCall(true, "UserCenter");
	}

	private void loadHeader() {
		// A cached header is shown rounded right away, and a refresh is queued every time. Both
		// onResume and onNewIntent call this, so one new intent followed by a resume queues two
		// refreshes.
		Bitmap headerImg = AnzhiUserCenter.getInstance().getImageHeader();
		if (headerImg != null) {
			headerImage.setImageBitmap(FormValidator.toRoundBitmap(headerImg));
		}
		cachedThreadPool.execute(new UserCenterRefreshRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// The first five branches compare view ids. The last two compare view references.
		if (v.getId() == userLayout.getId()) {
			Intent intent = new Intent(this, UserDetailActivity.class);
			startActivity(intent);
			needRefresh = true;
		} else if (v.getId() == currencyLayout.getId()) {
			Intent intent = new Intent(this, AnzhiCurrencyActivity.class);
			startActivity(intent);
		} else if (v.getId() == bindLayout.getId()) {
			Intent intent = new Intent(this, AccountSafeActivity.class);
			startActivity(intent);
		} else if (v.getId() == logoutLayout.getId()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString("user_change_account_msg"));

			// The neutral button confirms the logout. A null negative listener just lets the
			// button dismiss the dialog.
			builder.setNeutralButton(getString("ok"),new LogoutClickListener(this));
			builder.setNegativeButton(getString("cancel"), null);

			builder.show();
		} else if (v.getId() == headerImage.getId()) {
			showHeaderDialog();
		}else if (v==this.modifyPwdLayout) {
			Intent intent=new Intent(this,ModifyPwdActivity.class);
			startActivity(intent);
		}else if (v==this.consumHistoryLayout) {
			Intent intent=new Intent(this,ConsumHistoryWebViewActivity.class);
			startActivity(intent);
		}
	}

	private void showHeaderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// The title is passed as a resource id, while the buttons resolve their strings first.
		builder.setTitle(getStringId("header_dialog_title_head"));

		builder.setNeutralButton(getString("open_camera"),new OpenCameraListener(this));
		builder.setNegativeButton(getString("open_pic"), new PickHeaderClickListener(this));
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.error("UserCenterMainActivity","onActivityResult requestCode = " + requestCode);
		// Request 1 carries an image Uri in data. A null data means nothing came back, and
		// resultCode is not checked on this path.
		if (requestCode == 1) {
			if (data == null) {
				return;
			}
			// Asks for a 1:1 crop scaled to 180x180 and returned inline ("return-data"). Request 2
			// reads the result from the "data" extra.
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 180);
			intent.putExtra("outputY", 180);
			intent.putExtra("return-data", true);
			this.startActivityForResult(intent, 2);
		} else if (requestCode == 2) {
			if (data == null) {
				return;
			}
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap bmpOld = (Bitmap) extras.getParcelable("data");
				if (bmpOld == null) {
					return;
				}

				// The rounded copy goes to the view and the singleton. The unrounded bmpOld is
				// what gets compressed and uploaded.
				Bitmap bmp = FormValidator.toRoundBitmap(bmpOld);
				headerImage.setImageBitmap(bmp);
				AnzhiUserCenter.getInstance().setImageHeader(bmp);
				ByteArrayOutputStream content = new ByteArrayOutputStream();
				// The first attempt is PNG, a lossless format, so the quality argument has no
				// effect on its size.
				bmpOld.compress(Bitmap.CompressFormat.PNG, 100, content);

				int size = content.size();
				Logger.error("UserCenterMainActivity","bitmap size normal:" + size + ","+ 51200.0F);
				// The limit is 51200 bytes (50 KiB). A PNG at or under it is uploaded as is.
				// Otherwise each pass lowers quality by 10 (90, 80, …), clamps it at 0, resets the
				// buffer and re-encodes as JPEG, stopping at the first result of 51200 bytes or
				// less.
				if (size > 51200.0F) {
					int quality = 100;
					while (size > 51200.0F) {
						quality -= 10;
						if (quality < 0) {
							quality = 0;
						}
						content.reset();
						bmpOld.compress(Bitmap.CompressFormat.JPEG, quality,content);
						Logger.error("UserCenterMainActivity","bitmap size compress:"+ content.toByteArray().length + ","+ 51200.0F);
						size = content.toByteArray().length;
					}
				}

				// content holds either the PNG bytes or the last JPEG bytes, depending on the
				// branch above.
				cachedThreadPool.execute(new UploadHeaderRunnable(this, content));

			}
		} else if (requestCode == 3) {
			// Unlike requests 1 and 2, this path checks resultCode and takes its image from
			// getHeaderFile() instead of from data.
			if (resultCode != RESULT_OK) {
				return;
			}
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(this.getHeaderFile()), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 180);
			intent.putExtra("outputY", 180);
			intent.putExtra("return-data", true);
			this.startActivityForResult(intent, 2);
		}
	}

	/**
	 * Builds {head:{appkey, version "1.0", sign, time}, body:{msg:{sessiontoken, time}, ext:{}}},
	 * with head and msg sharing one timestamp. A JSONException is logged and the partly built
	 * object is still returned.
	 */
	final String buildRequestJson() {
		JSONObject rootjsonObject = new JSONObject();
		try {
			JSONObject jsonHead = new JSONObject();
			jsonHead.put("appkey", AnzhiUserCenter.getInstance().getCPInfo().getAppKey());
			jsonHead.put("version", "1.0");
			jsonHead.put("sign", "");
			String time = currentTimeString();
			jsonHead.put("time", time);
			rootjsonObject.put("head", jsonHead);

			JSONObject jsonBody = new JSONObject();

			JSONObject body = new JSONObject();
			body.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
			body.put("time", time);

			jsonBody.put("msg", body);
			jsonBody.put("ext", new JSONObject());
			rootjsonObject.put("body", jsonBody);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return rootjsonObject.toString();
	}

	private String currentTimeString() {
		// A fresh formatter per call, so nothing is shared between threads. The "sss" field pads
		// seconds to three digits, so 7 seconds prints as 007 and the string is 15 characters
		// long.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmsss");
		return format.format(new Date(System.currentTimeMillis()));
	}

	final File getHeaderFile() {
		// When mounted, the result is <external storage root>/ucenter_cache/<loginName>_header.
		// mkdir creates the folder if absent, and its return value is ignored. This path needs a
		// non-null UserInfo in the singleton; otherwise a File with an empty path is returned.
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED)) {
			File cacheDir = new File(Environment.getExternalStorageDirectory(),"ucenter_cache");
			cacheDir.mkdir();
			return new File(cacheDir, AnzhiUserCenter.getInstance().getUserInfo().getLoginName() + "_header");
		}
		return new File("");
	}

	@Override
	public void onHandlerMessage(Message msg) {
		// Other what values are ignored. Case 0 expects a UserInfo in obj and case 1 a Bitmap.
		switch (msg.what) {
			case 0:// 初始化用户信息
				UserInfo info = (UserInfo) msg.obj;
				nickText.setText(info.getNickname());
				loginNameText.setText(info.getLoginName());

				// The balance line is built as HTML: the amount in orange (#ee8a05) and the
				// currency unit in grey (#757575), rendered through Html.fromHtml.
				StringBuffer currencyBuffer = new StringBuffer();
				currencyBuffer.append("余额：");
				currencyBuffer.append("<font color=\"#ee8a05\">");
				currencyBuffer.append(info.getAzmoney());
				currencyBuffer.append("</font><font color=\"#757575\">");
				currencyBuffer.append("安智币");
				currencyBuffer.append("</font>");
				currencyText.setText(Html.fromHtml(currencyBuffer.toString()));
				updateSafeLevel(info);
				break;
			case 1:
				Bitmap bmpOld = (Bitmap) msg.obj;
				Bitmap bmp = FormValidator.toRoundBitmap(bmpOld);
				headerImage.setImageBitmap(bmp);
				break;
		}
	}

	private void updateSafeLevel(UserInfo userInfo2) {
		// TextUtils.isEmpty treats null and "" alike. Neither tel nor email gives level 1 in red,
		// both give level 3 in green, and exactly one gives level 2 in red. For example, a phone
		// with no email shows level 2.
		if (TextUtils.isEmpty(userInfo2.getTel())&& TextUtils.isEmpty(userInfo2.getEmail())) {
			levelText.setTextColor(Color.RED);
			levelText.setText(getString("bind_safe_level1"));
		} else if (!TextUtils.isEmpty(userInfo2.getTel())&& !TextUtils.isEmpty(userInfo2.getEmail())) {
			levelText.setTextColor(Color.GREEN);
			levelText.setText(getString("bind_safe_level3"));
		} else {
			levelText.setTextColor(Color.RED);
			levelText.setText(getString("bind_safe_level2"));
		}
	}
}
