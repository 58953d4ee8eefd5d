/*
 * Feedback screen built on a web view, with a list panel and a reply panel toggled by page script
 * and by back navigation. The JS bridge opens images, stores the group id and switches to the
 * reply panel, or asks for a fresh login. Typed replies are passed to the page's reply function. A
 * picked image is resolved to a file path, scaled and compressed on a pool thread into a full
 * image and a thumbnail, then posted with an encrypted header JSON. isUpPic blocks a second pick
 * while one upload is running. It is cleared on each failure path and in uploadSuccess.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.net.PostFile;
import com.priravan.usercenter.sdk.util.BitmapUtils;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.RequestAddressUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的反馈
 * 
 * 
 */
public class MyFeedbackActivity extends BaseWebViewActivity implements
		View.OnClickListener, PostFile.UploadCallback {
	public static final String TAG = "MyFeedbackActivity";
	private static String URL_TOKEN = "mweb/feedbacklist";
	private Button mfeedbackBtn;

	private ImageView mAddPicImg;
	private Button mSendMsgBtn;
	private EditText mInputTxt;

	private static final String APP_CACAHE_DIRNAME = "/webcache"; // web缓存目录
	/**
	 * Byte limits: 16 KB for the thumbnail stream, 512 KB for the full upload stream, and
	 * 4096*1024 = 4,194,304 bytes for the chosen source file.
	 */
	public static final float UPLOAD_PHOTO_SIZE_MIN = 16 * 1024;// 缩略图的最大大小
	public static final float UPLOAD_PHOTO_SIZE = 512 * 1024;// 图片的最大上传大小
	public static final float MOST_UPLOAD_PHOTO_SIZE = 4096 * 1024;// 图片的最大选择大小
	/**
	 * Stays null until the page calls startFeedbackActivity. It is sent as "gid" in the upload
	 * header.
	 */
	private String groupId;

	private boolean isUpPic = false;

	/**
	 * Android calls JavascriptInterface methods on a WebView background thread. View changes are
	 * therefore posted rather than made directly.
	 */
	public class FeedbackInterface implements JsBridgeInterface {

		@JavascriptInterface
		public void loadpicture(String url) {
			Intent intent = new Intent(MyFeedbackActivity.this,
					BigPtictureWebActivity.class);
			intent.putExtra("content_url", url);
			startActivity(intent);
		}

		@JavascriptInterface
		public void startOnlineFeedback() {
		}

		@JavascriptInterface
		public void startFeedbackActivity(String gid) {
			// Stored on the bridge thread before the panel switch is posted.
			groupId = gid;
			post(new Runnable() {

				@Override
				public void run() {
					mTxtViewTitle.setText("反馈详情");
					replyLay.setVisibility(View.VISIBLE);
					my_feedback_ly.setVisibility(View.GONE);
				}
			});
		}

		@JavascriptInterface
		public void resLogin(String toast) {
			login(toast);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list panel is shown first. The reply panel only appears once the page calls
		// startFeedbackActivity.
		my_feedback_ly.setVisibility(View.VISIBLE);
		mfeedbackBtn = (Button) findViewByName(my_feedback_ly, "feedback");
		mfeedbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyFeedbackActivity.this,
						OnlineFeedbackActivity.class);
				intent.putExtra("FROM_TAG", 1);
				startActivity(intent);
			}
		});

		mAddPicImg = (ImageView) findViewByName(replyLay, "add_img");
		mSendMsgBtn = (Button) findViewByName(replyLay, "send_msg");
		mSendMsgBtn.setOnClickListener(this);
		mInputTxt = (EditText) findViewByName(replyLay, "input");
		mAddPicImg.setOnClickListener(this);

	}

	@Override
	public String getURL() {
		return URL_TOKEN;
	}

	@Override
	public String getRequestURL() {
		return RequestAddressUtil.getREQUEST_URL_RETROACTION();
	}

	@Override
	public String getInterfaceName() {
		return null;
	}

	@Override
	public JSONObject getMSG() {
		return null;
	}

	@Override
	public JSONObject getEXT() {
		return null;
	}

	@Override
	public JsBridgeInterface getJsCallJavaInterface() {
		return new FeedbackInterface();
	}

	@Override
	public String getActionTitle() {
		return "我的反馈";
	}

	@Override
	protected String getActivityTag() {
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == mAddPicImg) {
			// While an upload is running, a second pick is refused with a reminder toast.
			if(isUpPic){
				showToast(getString("azuc_pic_upload_reminder"), Toast.LENGTH_SHORT);
				return;
			}
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			// The gallery pick uses request code 2, so its result goes straight to the upload
			// branch without the crop step.
			startActivityForResult(intent, 2);
		}
		if (v == mSendMsgBtn) {

			String inputStr = mInputTxt.getText().toString().trim();
			if (TextUtils.isEmpty(inputStr)) {
				showToast("输入不能为空!", Toast.LENGTH_SHORT);
				return;
			}
			// 作为JS字符串字面量转义后传入
			mWebView.loadUrl("javascript:reply(" + JSONObject.quote(inputStr) + ")");
			mInputTxt.setText("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The crop request asks for a 180x180 square returned as data, and its result comes back
		// under code 2 as well.
		if (requestCode == 1) {
			if (data == null) {
				return;
			}

			Intent intent = new Intent("com.android.camera.action.CROP"); // 打开系统自带的裁剪图片的intent
			intent.setDataAndType(data.getData(), "image/*");

			intent.putExtra("crop", "true"); // 在开启的Intent中设置显示的VIEW可裁剪
			intent.putExtra("aspectX", 1);// X方向上的比例
			intent.putExtra("aspectY", 1);// Y方向上的比例
			intent.putExtra("outputX", 180);// 裁剪区的宽

			intent.putExtra("outputY", 180);

			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);

		} else if (requestCode == 2) {
			if (data == null) {
				return;
			}
			Cursor cursor = null;
			final Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			if (selectedImage == null || filePathColumn == null) {
				return;
			}
			cursor = getContentResolver().query(selectedImage, filePathColumn,
					null, null, null);
			// An empty or missing cursor is closed if present, and nothing is uploaded.
			if (cursor == null || !cursor.moveToFirst()) {
				if (cursor != null) {
					cursor.close();
				}
				return;
			}

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			// getColumnIndex returns -1 when the column is absent. This leaves the path null, so
			// no upload starts.
			final String picturePath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
			cursor.close();
			cursor = null;
			if (picturePath != null) {
				ThreadPools.getCachedPool().execute(new Runnable() {

					@Override
					public void run() {
						// Set on the pool thread, so a tap on the UI thread just after the pick
						// may still see false.
						isUpPic = true;
						Log.e("pic_upload", "picturePath:" + picturePath);
						File file = new File(picturePath);
						// Files over 4,194,304 bytes are rejected. For example, a 5,000,000-byte
						// photo is refused and the flag is reset.
						if (file == null
								|| (file != null && file.length() > MOST_UPLOAD_PHOTO_SIZE)) {
							showToast("图片最大为4M，请重新选择", Toast.LENGTH_SHORT);
							Log.e("pic_upload",
									"file.length():" + file.length());
							file = null;
							isUpPic = false;
							return;
						}

						showToast("开始上传图片", Toast.LENGTH_SHORT);

						BitmapFactory.Options options = new BitmapFactory.Options();
						// Only the bounds are decoded here, so reading the dimensions loads no
						// pixels.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(picturePath, options);
						int nHeight = options.outHeight;
						int nWidth = options.outWidth;
						float STANDARD = 640;
						// Width is capped at 640 and height kept in proportion: 1280x960 becomes
						// 640x480. Images 640 wide or narrower keep their size.
						if (nWidth > STANDARD) {
							nHeight = (int) (STANDARD * nHeight / nWidth);
							nWidth = (int) STANDARD;
						}
						Log.e("pic_upload", "w:" + nWidth + "----h:" + nHeight);
						Bitmap photo = BitmapUtils.decodeSampledBitmapFromFile(
								picturePath, nWidth, nHeight);
						if (photo == null) {
							isUpPic = false;
							return;
						}

						// 缩小图开始
						float STANDARD_MIN = 128;

						// The thumbnail size is derived from the already capped size: 640x480
						// becomes 128x96.
						if (nWidth > STANDARD_MIN) {
							nHeight = (int) (STANDARD_MIN * nHeight / nWidth);
							nWidth = (int) STANDARD_MIN;
						}
						// The full image stream is limited to 512 KB, and the thumbnail, decoded
						// again from the file, to 16 KB.
						ByteArrayOutputStream bos = BitmapUtils.getStream(photo,
								(int) UPLOAD_PHOTO_SIZE);
						Bitmap photo_min = BitmapUtils
								.decodeSampledBitmapFromFile(picturePath,
										nWidth, nHeight);
						ByteArrayOutputStream bos_min = BitmapUtils.getStream(
								photo_min, (int) UPLOAD_PHOTO_SIZE_MIN);
						photo.recycle();
						photo = null;

						if (bos == null || bos_min == null) {
							isUpPic = false;
							return;
						}

						String json = getHeaderJson();

						Map<String, ByteArrayOutputStream> files = new HashMap<String, ByteArrayOutputStream>();
						Map<String, String> params = new HashMap<String, String>();
						// The header JSON is encrypted with the CP secret before being sent as a
						// form field. The two images are sent as file parts named "header" and
						// "header_min".
						params.put("reqJson",
								DesCipher.encrypt(json, mCpInfo.getSecret()));
						params.put("phototype", "1");
						files.put("header", bos);
						files.put("header_min", bos_min);
						try {
							// This activity is registered as the upload callback before posting,
							// so uploadSuccess can clear the flag and refresh the page. A null
							// post result clears the flag at once.
							PostFile.setCallback(MyFeedbackActivity.this);
							if (PostFile.post(params, files) == null) {
								isUpPic = false;
							}
							// The result code is read from PostFile's static fields. After a login
							// prompt they are reset, so a stale code cannot trigger another login
							// on the next upload.
							if (getresLogin(PostFile.codeSC)) {
								login(PostFile.codeDesc);
								PostFile.codeSC = 0;
								PostFile.codeDesc = "";
							}
							bos.close();
							bos_min.close();
							bos = null;
							bos_min = null;
							files.clear();
							files = null;
							
						} catch (Exception e) {
							isUpPic = false;
							Logger.logError("pic_upload", e);
						}

					}
				});
			}

		}
	}

	private String getHeaderJson() {
		// Builds {head:{appkey, version, sign, time}, body:{msg:{sessiontoken, gid, time},
		// ext:{}}} with one timestamp shared by head and msg. If a JSONException occurs, it is
		// logged and whatever was built so far is returned.
		JSONObject json = new JSONObject();
		try {
			JSONObject head = new JSONObject();
			head.put("appkey", AnzhiUserCenter.getInstance().getCPInfo()
					.getAppKey());
			head.put("version", "1.0");
			head.put("sign", "");
			String time = createTime();
			head.put("time", time);
			json.put("head", head);

			JSONObject body = new JSONObject();
			JSONObject msg = new JSONObject();
			msg.put("sessiontoken", AnzhiUserCenter.getInstance()
					.getSessionToken());
			msg.put("gid", groupId);
			msg.put("time", time);

			body.put("msg", msg);
			JSONObject ext = new JSONObject();
			body.put("ext", ext);
			json.put("body", body);
		} catch (JSONException e) {
			Logger.logError("", e);
		}
		return json.toString();
	}

	private String createTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmsss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}

	@Override
	public void onNaviBack() {
		// Going back from the reply panel restores the list title and panel.
		super.onNaviBack();
		mTxtViewTitle.setText("我的反馈");
		replyLay.setVisibility(View.GONE);
		my_feedback_ly.setVisibility(View.VISIBLE);
	}

	@Override
	public void uploadSuccess() {
		post(new Runnable() {

			@Override
			public void run() {
				isUpPic = false;
				mWebView.loadUrl("javascript:refresh()");
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// While the soft keyboard state is visible, returning false leaves the key unhandled
			// here. Otherwise the view resets to the list, then the base class handles the key.
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
				return false;
			}else {
				mTxtViewTitle.setText("我的反馈");
				replyLay.setVisibility(View.GONE);
				my_feedback_ly.setVisibility(View.VISIBLE);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The page is reloaded for the new intent. History is cleared 500 ms later, so back does
		// not return to pages loaded before.
		initIntent(getIntent());
		postWebView();
		postDelayed(new Runnable() {

			@Override
			public void run() {
				mWebView.clearHistory();
			}
		}, 500);
	}

	@Override
	public void initIntent(Intent intent) {

	}

}
