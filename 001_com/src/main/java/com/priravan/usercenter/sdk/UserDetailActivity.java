/*
 * Shows and edits the user's profile: avatar, nickname, sex, address, birthday, star and qq.
 * onCreate shows any cached avatar and starts UserDetailLoadThread, and onHandlerMessage fills the
 * fields from a UserInfo (what 0) or shows a Bitmap (what 1). The nick, star and qq editors are
 * separate activities whose result codes 100, 200 and 300 become updateProfile calls, each
 * starting UserDetailUpdateThread. Sex and birthday go through dialog listeners, and address
 * through cascaded item dialogs that share one StringBuilder. The avatar flow is: crop to 180x180,
 * round for display and cache, re-encode above 51200 bytes, then DetailUploadThread.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.db.AreaDatabase;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private TextView nickText, starText, qqText;
	TextView sexText, addressText, birthdayText;
	private ImageView headerImage;

	private RelativeLayout nickLayout, sexLayout, addressLayout,
			birthdayLayout, starLayout, qqLayout;

	/**
	 * This may be null; the nickname branch checks it before writing.
	 */
	UserInfo userInfo;

	@Override
	public String getActionTitle() {
		return getString("title_user_info");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// loadHeader uses headerImage, so createView must already have assigned it by this point.
		loadHeader();
	}

	private void loadHeader() {
		// A cached avatar is shown immediately, and the load thread is started either way.
		Bitmap cacheHeaderImage = AnzhiUserCenter.getInstance()
				.getImageHeader();
		if (cacheHeaderImage != null) {
			headerImage.setImageBitmap(CurrencyHelper
					.toRoundBitmap(cacheHeaderImage));
		}
		UserDetailLoadThread load = new UserDetailLoadThread(this);
		load.start();
	}

	@Override
	public View createView() {
		View contentView = View
				.inflate(this, getLayoutId("anzhi_user_detail"), null);

		headerImage = (ImageView) findViewByName(contentView, "img_header");
		headerImage.setOnClickListener(this);
		nickText = (TextView) findViewByName(contentView, "txt_nick");
		sexText = (TextView) findViewByName(contentView, "txt_sex");
		addressText = (TextView) findViewByName(contentView, "txt_address");
		birthdayText = (TextView) findViewByName(contentView, "txt_birthday");
		starText = (TextView) findViewByName(contentView, "txt_star");
		qqText = (TextView) findViewByName(contentView, "txt_qq");

		nickLayout = (RelativeLayout) findViewByName(contentView,
				"layout_nick");
		nickLayout.setOnClickListener(this);
		sexLayout = (RelativeLayout) findViewByName(contentView, "layout_sex");
		sexLayout.setOnClickListener(this);
		addressLayout = (RelativeLayout) findViewByName(contentView,
				"layout_address");
		addressLayout.setOnClickListener(this);
		birthdayLayout = (RelativeLayout) findViewByName(contentView,
				"layout_birthday");
		birthdayLayout.setOnClickListener(this);
		starLayout = (RelativeLayout) findViewByName(contentView,
				"layout_star");
		starLayout.setOnClickListener(this);
		qqLayout = (RelativeLayout) findViewByName(contentView, "layout_qq");
		qqLayout.setOnClickListener(this);

		return contentView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info("UserDetailActivity", "detail onActivityResult requestCode = " + requestCode);
		// Request 1 gets an image URI and sends it to the system crop action, which replies as
		// request 2; a null result intent stops here.
		if (requestCode == 1) {
			// 设置头像
			if (data == null) {
				return;
			}
			Uri uri_cameraImg = data.getData();

			Intent intent_cropImg = new Intent("com.android.camera.action.CROP");
			intent_cropImg.setDataAndType(uri_cameraImg, "image/*");
			intent_cropImg.putExtra("crop", "true");

			// aspectX , aspectY : 照片的宽 / 高
			intent_cropImg.putExtra("aspectX", 1);
			intent_cropImg.putExtra("aspectY", 1);

			// outputX ,outputY : 输出图片的高度和宽度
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
				// Missing extras or a missing "data" bitmap end silently. The rounded copy is
				// displayed and cached, and the square original is the image that gets encoded.
				Bitmap normalBotmap = (Bitmap) bundle.getParcelable("data");
				if (normalBotmap == null) {
					return;
				}
				Bitmap bm = CurrencyHelper.toRoundBitmap(normalBotmap);

				headerImage.setImageBitmap(bm);
				AnzhiUserCenter.getInstance().setImageHeader(bm);
				
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				normalBotmap.compress(Bitmap.CompressFormat.PNG, 100, out);

				int oldSize = out.size();
				Logger.info("UserDetailActivity", "bitmap size normal:" + oldSize);
				// The limit is 51200 bytes. A PNG that fits is kept; otherwise the image is
				// re-encoded as JPEG at quality 90, 80 and so on until it fits, with quality
				// clamped at 0.
				if (oldSize > (1024 * 50)) {
					// 图片大于这个大小重新压缩
					int quality = 100;
					while (oldSize > (1024 * 50)) {
						quality = quality - 10;
						if (quality < 0) {
							quality = 0;
						}
						// Without clearing, each JPEG pass would append to the last one and the
						// size check would never shrink.
						out.reset(); // 重置baos即清空baos
						normalBotmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
						oldSize = out.toByteArray().length;
						Logger.info("UserDetailActivity", "bitmap size compress:" + oldSize + ","
								+ 51200.0F);
					}
				}

				DetailUploadThread upload = new DetailUploadThread(this, out);
				upload.start();
			}

		} else if (requestCode == 3) {
			// Request 3 crops the fixed file from getHeaderFile() and goes on only after
			// RESULT_OK.
			if (resultCode != RESULT_OK) {
				return;
			}
			Intent intent_croImg = new Intent("com.android.camera.action.CROP");
			intent_croImg.setDataAndType(Uri.fromFile(getHeaderFile()),
					"image/*");
			intent_croImg.putExtra("crop", "true");

			// aspectX aspectY 是宽高的比例
			intent_croImg.putExtra("aspectX", 1);
			intent_croImg.putExtra("aspectY", 1);

			// outputX outputY 是裁剪图片宽高
			intent_croImg.putExtra("outputX", 180);
			intent_croImg.putExtra("outputY", 180);
			intent_croImg.putExtra("return-data", true);
			this.startActivityForResult(intent_croImg, 2);
		} else if (resultCode == 100) {
			// nick
			if (data == null) {
				return;
			}
			String nickStr = data.getStringExtra("EXTRA_NICK");
			nickText.setText(nickStr);
			if (userInfo != null) {
				userInfo.setNickname(nickStr);
			}
			updateProfile(0, nickStr);
		} else if (resultCode == 200) {
			if (data == null) {
				return;
			}
			String star = data.getStringExtra("EXTRA_STAR");
			starText.setText(star);
			updateProfile(4, star);
		} else if (resultCode == 300) {
			if (data == null) {
				return;
			}
			String qq = data.getStringExtra("EXTRA_QQ");
			qqText.setText(qq);
			updateProfile(5, qq);
		}
	}

	@Override
	public void onClick(View v) {
		// The nick, star and qq editors all use request code 0, so onActivityResult tells them
		// apart by result code only.
		if (v.getId() == headerImage.getId()) {
			showHeaderDialog();
		} else if (v.getId() == nickLayout.getId()) {
			startActivityForResult(new Intent(this, UpdateNickActivity.class),
					0);
		} else if (v.getId() == sexLayout.getId()) {
			showSexDialog();
		} else if (v.getId() == addressLayout.getId()) {
			showAddressDialog();
		} else if (v.getId() == birthdayLayout.getId()) {
			showBirthdayDialog();
		} else if (v.getId() == starLayout.getId()) {
			startActivityForResult(new Intent(this, UpdateStarActivity.class),
					0);
		} else if (v.getId() == qqLayout.getId()) {
			startActivityForResult(new Intent(this, UpdateQQActivity.class), 0);
		}
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 0:
			UserInfo userinfo = (UserInfo) msg.obj;
			nickText.setText(userinfo.getNickname());
			// Sex code 1 shows 男, 2 shows 女, and any other value leaves the label empty.
			String sex = "";
			if (userinfo.getSex() == 1) {
				sex = "男";
			} else if (userinfo.getSex() == 2) {
				sex = "女";
			}
			sexText.setText(sex);
			addressText.setText(userinfo.getAddress());
			birthdayText.setText(userinfo.getBirthday());
			starText.setText(userinfo.getStar());
			// The qq label is filled from getMsn().
			qqText.setText(userinfo.getMsn());

			break;

		case 1:
			headerImage.setImageBitmap(CurrencyHelper
					.toRoundBitmap((Bitmap) msg.obj));
			break;
		}
	}

	/**
	 * Returns the fixed file ucenter_cache/ucenter_head.jpg, with the same name for every user, or
	 * an empty-path File when external storage is not mounted.
	 */
	final File getHeaderFile() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory(),
					"ucenter_cache");
			dir.mkdir();
			File file = new File(dir, "ucenter_head.jpg");
			return file;
		}
		return new File("");
	}

	private void showHeaderDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getStringId("header_dialog_title"));
		builder.setNeutralButton(getString("open_camera"),
				new DetailCameraClickListener(this));
		builder.setNegativeButton(getString("open_pic"),
				new PickImageFromDetailListener(this));
		builder.show();
	}

	/**
	 * The dialog reuses the header dialog title. The neutral button maps to 男 and the negative
	 * button to 女, each through its own listener.
	 */
	private void showSexDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getStringId("header_dialog_title"));
		builder.setNeutralButton("男", new MaleClickListener(this));
		builder.setNegativeButton("女", new FemaleClickListener(this));
		builder.show();
	}

	private void showBirthdayDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View view = View.inflate(this, getLayoutId("anzhi_birthday_dialog"),
				null);
		Button ok_btn = (Button) findViewByName(view, "btn_ok");
		DatePicker datePicker = (DatePicker) findViewByName(view,
				"datepicker_dp");
		// The dialog is created before the view is attached, so the OK button's listener can be
		// given the dialog together with the DatePicker.
		AlertDialog dialog = builder.create();
		ok_btn.setOnClickListener(new DateConfirmClickListener(this,
				datePicker, dialog));
		dialog.setView(view);
		dialog.show();
	}

	private void showAddressDialog() {
		// sb is passed to every level's listener in the cascade. Each dialog row shows column 0 of
		// a String[][] row, and a null province list shows no dialog. A new AreaDatabase is opened
		// on each call.
		final StringBuilder sb = new StringBuilder();
		final AreaDatabase database = new AreaDatabase(this);
		final String[][] provinces = database.getProvinces();
		if (provinces == null) {
			return;
		}
		String[] array = new String[provinces.length];
		for (int i = 0; i < provinces.length; i++) {
			array[i] = provinces[i][0];
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(array, new CascadeSelectListener(this, sb, provinces,
				database));
		builder.show();
	}

	/**
	 * Second level of the cascade: lists column 0 of array, and the full rows go to
	 * ItemSelectListener together with the shared sb. A null array shows nothing.
	 */
	final void showAddressPicker(StringBuilder sb, final AreaDatabase database,
			final String[][] array) {
		if (array == null) {
			return;
		}
		String[] arrayString = new String[array.length];
		for (int i = 0; i < array.length; i++) {
			arrayString[i] = array[i][0];
		}
		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
		builder2.setItems(arrayString, new ItemSelectListener(this, sb, array));
		builder2.show();
	}

	/**
	 * Last level of the cascade: shows plain strings with no nested rows, and a null array shows
	 * nothing.
	 */
	private void showPicker(StringBuilder sb, String[] arrayString) {
		if (arrayString != null) {
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setItems(arrayString, new MultiChoiceListener(this, sb,
					arrayString));
			builder2.show();
		}
	}

	/**
	 * In this class, type 0 is passed with the nickname, 4 with the star value and 5 with the qq
	 * value. Each call starts its own UserDetailUpdateThread.
	 */
	private void updateProfile(int type, String value) {
		UserDetailUpdateThread updateThread = new UserDetailUpdateThread(this,
				type, value);
		updateThread.start();
	}

	/**
	 * Same request shape as the main screen's version: head holds appkey, version "1.0", sign and
	 * time, and body holds msg {sessiontoken, time} and an empty ext. JSON errors are logged and a
	 * partial object is returned.
	 */
	final String buildRequestJson() {
		JSONObject root = new JSONObject();
		try {
			JSONObject headObject = new JSONObject();
			headObject.put("appkey", AnzhiUserCenter.getInstance()
					.getCPInfo().getAppKey());
			headObject
					.put("version", "1.0");
			headObject.put("sign", "");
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
			Logger.logError("UserDetailActivity", e);
		}

		return root.toString();
	}

	private String getTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmsss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	/**
	 * Static forwarder that lets other classes in this package call the private updateProfile.
	 */
	static void access$500(UserDetailActivity activity, int type, String value) {
		activity.updateProfile(type, value);
	}

	/**
	 * Static forwarder to the private showPicker, the last level of the address cascade.
	 */
	static void access$800(UserDetailActivity activity, StringBuilder sb,
			String[] arrayString) {
		activity.showPicker(sb, arrayString);
	}
}
