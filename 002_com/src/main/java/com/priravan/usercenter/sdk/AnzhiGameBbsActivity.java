/*
 * Hosts the game forum in a web view and gives it the session token, a JS bridge and a custom
 * chrome client. Image upload runs as a chain. The chrome client stores the page's
 * filePathCallback and posts message 2, and onHandlerMessage then opens a camera-or-gallery dialog
 * through buildTimestamp. The chosen launcher starts request 2 (camera) or 3 (gallery), and
 * onActivityResult hands one URI, or null, back to the page. imagePath and imageDialog are shared
 * across these steps, so buildTimestamp must run before either launcher.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏论坛
 */
public class AnzhiGameBbsActivity extends BaseWebViewActivity {
	private static String mwebName = "mweb";
	/**
	 * Read once when the class loads, so every instance uses the same forum address.
	 */
	private static String requestUrl = DeviceUtil.getWebUrl();
	private boolean firstLoad = true;
	private int pendingState = 0;
	ValueCallback filePathCallback;
	String imagePath;
	AlertDialog imageDialog;

	@Override
	public String getActionTitle() {
		return this.getString("anzhi_game_bbs");
	}

	@Override
	public void initIntent(Intent intent) {
	}

	@Override
	public String getRequestURL() {
		return requestUrl;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public String getInterfaceName() {
		return "toBbsUrl";
	}

	@Override
	public JSONObject getMSG() {
		// A JSONException is only logged, and the object is returned without the token.
		JSONObject json = new JSONObject();
		try {
			json.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
		} catch (JSONException e) {
			Logger.logError("AnzhiGameBbsActivity", e);
		}
		return json;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public String getURL() {
		return mwebName;
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void settingWeb(WebSettings mWebSettings) {
		// The chrome client is installed before the base web settings run.
		if (Build.VERSION.SDK_INT >= 7) {
			AnzhiGameBbsChromeClient webclient = new AnzhiGameBbsChromeClient(this);
			mWebView.setWebChromeClient(webclient);
		}
		super.settingWeb(mWebSettings);
	}

	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return new AnzhiGameBbsJsCallJava(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onNaviBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNaviBack() {
		// Inside the page, back goes back while history holds exactly one recorded URL or the
		// current page is not the second recorded one. Reaching that second URL, having none
		// recorded, or having no web history notifies the key-back callback with "anzhiBbs" and
		// closes the screen.
		if (mWebView.getVisibility() == View.VISIBLE && mWebView.canGoBack()) {
			// 返回是否可以退出网页
			if (allUrl.size() >= 1
					&& (allUrl.size() == 1 || !mWebView.getUrl().equals(allUrl.get(1)))) {
				mWebView.goBack();
			} else {
				if(AnzhiUserCenter.getInstance().getKeybackCall() != null){
					AnzhiUserCenter.getInstance().getKeybackCall().KeybackCall("anzhiBbs");
				}
				finish();
			}
		} else {
			if(AnzhiUserCenter.getInstance().getKeybackCall() != null){
				AnzhiUserCenter.getInstance().getKeybackCall().KeybackCall("anzhiBbs");
			}
			finish();
		}
	}

	@Override
	protected void redirectNotFoundPage(String failingUrl) {
	}

	protected void buildTimestamp() {
		
		// Without external storage there is nowhere to write the camera file, so the dialog is not
		// shown.
		if(!DeviceUtil.isSdcardMounted()){
			Toast.makeText(this, this.getString("anzhi_SDcard_no_exit"), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A timestamped name gives each capture its own file under usercenter/temp on external
		// storage.
		imagePath = Environment.getExternalStorageDirectory().getPath()
				+ "/usercenter/temp/" + System.currentTimeMillis()+".jpg";
		String[] items = { this.getString("open_camera"),
				this.getString("open_pic") };
		imageDialog = new AlertDialog.Builder(this)
				.setTitle(this.getString("anzhi_upload_image"))
		.setItems(items, new BbsDialogClickListener(this)).create();

		imageDialog.setOnDismissListener(new BbsDismissListener(this));
		imageDialog.show();
	}

	final void launchCamera() {
		// The dismiss listener is cleared first so that closing the dialog for this choice does
		// not also run BbsDismissListener.
		imageDialog.setOnDismissListener(null);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		File imageFile = new File(imagePath);
		// A missing file gets its parent folders created, and a leftover file of the same name is
		// deleted so the camera writes a fresh one.
		if (!imageFile.exists()) {
			imageFile.getParentFile().mkdirs();
		}else{
			imageFile.delete();
		}
		// The "output" extra tells the camera app to write the full image to this file.
		intent.putExtra("output", Uri.fromFile(imageFile));
		startActivityForResult(intent, 2);
	}

	private void addImageToGallery() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, imagePath);
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpg");
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	final void launchGallery() {
		imageDialog.setOnDismissListener(null);
		Intent intent = new Intent("android.intent.action.GET_CONTENT");
		intent.addCategory("android.intent.category.OPENABLE");
		intent.setType("image/*");
		 // A chooser over GET_CONTENT with an image type lets any picker app answer request 3.
		 startActivityForResult(Intent.createChooser(intent, null),
				 3);
	}

	@SuppressWarnings("deprecation")
	private String getImagePathFromIntent(Intent data) {
		String path = null;
		if (data == null) {
			return path;
		}
		Uri uri = data.getData();
		String[] column = { MediaStore.Images.Media.DATA };
		Cursor cursor = this.managedQuery(uri, column, null, null, null);
		if (cursor == null) {
			Toast.makeText(this,
					this.getStringId("anzhi_not_find_image"),
					Toast.LENGTH_SHORT).show();
		} else {
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (columnIndex >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(columnIndex);
			}

			if (path != null) {
				// The extension is the text after the last dot, compared case-insensitively.
				// photo.JPG passes, while clip.mp4 gives a toast and a null path.
				String froma = path.substring(path.lastIndexOf(".") + 1);
				if (!(froma.equalsIgnoreCase("png") || froma
						.equalsIgnoreCase("jpg") || froma
						.equalsIgnoreCase("jpeg") || froma
						.equalsIgnoreCase("gif"))) {
					path = null;
					Toast.makeText(this,
							this.getStringId("anzhi_upload_image_illegal"),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		return path;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.error("AnzhiGameBbsActivity", "onActivityResult");
		// Without a waiting page callback there is nothing to deliver, so the result is ignored.
		if(filePathCallback == null){
			return;
		}
		Uri results = null;
		
		// A camera result is registered in the media store and followed by a scan broadcast. A URI
		// is delivered only when the file actually exists.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			addImageToGallery();
			String path = imagePath;
			
			File imageFile = new File(imagePath);
			if(imageFile.exists()){
				results = Uri.fromFile(imageFile);
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,results));
			}

		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
			String path = getImagePathFromIntent(data);
			// The resolved path is only logged; the page receives the URI carried by the result
			// intent.
			results = data == null ? null : data.getData();
			Logger.error("AnzhiGameBbsActivity", "path"+"----"+path);
		}else {
			results = null;
		}
		// The callback is answered once, with null for cancels or other request codes, and then
		// dropped so a later result cannot reach it.
		filePathCallback.onReceiveValue(results);
		filePathCallback = null;		
	}

	@Override
	public void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch (msg.what) {
		case 2:
			this.buildTimestamp();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing true also removes the cached files on disk.
		mWebView.clearCache(true);
	}
}
