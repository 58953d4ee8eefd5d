/*
 * Hosts a web-based VIP support chat in a WebView and adds native controls around it. A text box
 * passes its text to the page's reply() script. An image picker resizes the chosen photo,
 * compresses it into a full image and a thumbnail, and uploads both with an encrypted request
 * header. The page drives the native layout through the JavaScript bridge: it switches between the
 * reply panel and the feedback list, and it sets groupId, which later goes into the upload header.
 * isUpPic marks an upload in progress so a second pick is refused; it is cleared on failure, or
 * when uploadSuccess asks the page to refresh.
 */
package com.priravan.usercenter.sdk;

import com.priravan.usercenter.sdk.inter.JsBridgeInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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

public class VipFeedbackActivity extends BaseWebViewActivity implements
		PostFile.UploadCallback {
	/**
	 * Byte budgets: the thumbnail is compressed toward UPLOAD_PHOTO_SIZE_MIN (16 KB) and the full
	 * image toward UPLOAD_PHOTO_SIZE (512 KB). MOST_UPLOAD_PHOTO_SIZE (4 MB) is the largest source
	 * file accepted.
	 */
	public static final float UPLOAD_PHOTO_SIZE_MIN = 16f * 1024;
	public static final float UPLOAD_PHOTO_SIZE = 512f * 1024;
	public static final float MOST_UPLOAD_PHOTO_SIZE = 4f * 1024 * 1024;

	public static final String TAG = "VipFeedbackActivity";
	private ImageView mAddPicImg;
	private Button mSendMsgBtn, mfeedbackBtn;
	private EditText mInputTxt;
	/**
	 * True while a background upload runs. It is written from both the worker thread and the UI
	 * thread, and it is checked before the gallery opens.
	 */
	private boolean isUpPic = false;
	/**
	 * Set by the page through startFeedbackActivity and sent as gid in the upload header.
	 */
	private String groupId;// 责任分组ID
	/**
	 * Set once the page has shown the feedback list. From then on, back navigation returns to that
	 * list instead of leaving the reply panel up.
	 */
	private boolean flag = false;

	private final static String URL_TOKEN = "mweb/vipservice";

	@Override
	public void initIntent(Intent intent) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up by resource name inside the inherited replyLay and my_feedback_ly
		// containers. This activity itself handles clicks on the picture and send buttons.
		mAddPicImg = (ImageView) findViewByName(replyLay, "add_img");
		mSendMsgBtn = (Button) findViewByName(replyLay, "send_msg");
		mSendMsgBtn.setOnClickListener(this);
		mAddPicImg.setOnClickListener(this);
		mInputTxt = (EditText) findViewByName(replyLay, "input");
		mfeedbackBtn = (Button) findViewByName(my_feedback_ly, "feedback");
		mfeedbackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VipFeedbackActivity.this,
						OnlineFeedbackActivity.class);
				intent.putExtra("FROM_TAG", 2);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// Reloads the page for the new intent, then clears WebView history 500 ms later so back
		// navigation does not step into the earlier page.
		postWebView();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				mWebView.clearHistory();
			}
		}, 500);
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
		// The page's JavaScript calls these methods on a WebView background thread, so every view
		// change is posted to the UI thread.
		return new JsBridgeInterface() {

			@JavascriptInterface
			public void Toast(String toast) {
				showToast(toast, Toast.LENGTH_SHORT);
			}

			@JavascriptInterface
			public void startFeedbackActivity(String gid) {
				// Stores the group id for the upload header, then switches the screen to the reply
				// panel.
				groupId = gid;// 已经获取到分组ID，故显示发送界面
				post(new Runnable() {

					@Override
					public void run() {
						mTxtViewTitle.setText("会员专属客服");
						replyLay.setVisibility(View.VISIBLE);
						my_feedback_ly.setVisibility(View.GONE);
					}
				});
			}

			@JavascriptInterface
			public void startOnlineFeedback() {
				post(new Runnable() {
					@Override
					public void run() {
						mTxtViewTitle.setText("我的反馈 ");
						my_feedback_ly.setVisibility(View.VISIBLE);
						// flag is set on the UI thread once the list is visible; it enables the
						// back handling in onNaviBack and onKeyDown.
						flag = true;
					}
				});
			}

			/**
			 * 登录报错要重新登录
			 */
			@JavascriptInterface
			public void resLogin(String toast) {
				login(toast);
			}

			@JavascriptInterface
			public void doSubmit() {
				// After the page submits, the page is reloaded and its history cleared, the same
				// way as in onNewIntent.
				postWebView();
				postDelayed(new Runnable() {
					@Override
					public void run() {
						mWebView.clearHistory();
					}
				}, 500);

			}
		};
	}

	/**
	 * 设置标题
	 */
	@Override
	protected void changeTitle(String title) {
		super.changeTitle(title);
	}

	@Override
	public String getActionTitle() {
		return "在线反馈";
	}

	@Override
	protected String getActivityTag() {
		return null;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Picture taps are refused while isUpPic is set. Otherwise the gallery opens with request
		// code 2, which onActivityResult handles.
		if (v == mAddPicImg) {
			if (isUpPic) {
				showToast(getString("azuc_pic_upload_reminder"),
						Toast.LENGTH_SHORT);
				return;
			} else {
				Intent galleryIntent = new Intent(Intent.ACTION_PICK, null);
				galleryIntent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(galleryIntent, 2);
			}
		}
		if (v == mSendMsgBtn) {
			String inputStr = mInputTxt.getText().toString().trim();
			if (TextUtils.isEmpty(inputStr)) {
				showToast("输入不能为空!", Toast.LENGTH_SHORT);
				return;
			}
			// 作为转义后的JS字符串传入
			mWebView.loadUrl("javascript:reply(" + JSONObject.quote(inputStr) + ")");
			mInputTxt.setText("");
		}
	}

	private File getHeaderBmpFile() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			File sdDir = new File(Environment.getExternalStorageDirectory(),
					"ucenter_cache");
			sdDir.mkdir();
			return new File(sdDir, (System.currentTimeMillis() + ".jpg"));
		} else {
			return new File("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (data == null) {
				return;
			}
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(data.getData(), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 180);
			intent.putExtra("outputY", 180);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 2);
		} else if (requestCode == 2) {

			if (data == null) {
				return;
			}

			// Resolves the gallery's content URI to a file path through the MediaStore DATA
			// column. The cursor is closed in finally, and path stays null if the column is
			// missing or the result is empty.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			if (selectedImage != null && filePathColumn != null) {
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				if (cursor == null) {
					return;
				}
				String path = null;
				try {
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					if (cursor.moveToFirst() && columnIndex >= 0) {
						path = cursor.getString(columnIndex);
					}
				} finally {
					cursor.close();
				}
				final String picturePath = path;

				if (picturePath != null) {
					showToast(getString("azuc_pic_upload_reminder"),
							Toast.LENGTH_SHORT);
					// Decoding, compressing and uploading run on a cached pool thread, and isUpPic
					// is set there.
					ThreadPools.getCachedPool().execute(new Runnable() {

						@Override
						public void run() {
							isUpPic = true;
							Log.e("xugh", "picturePath:" + picturePath);
							File file = new File(picturePath);

							// Files larger than 4 MB are rejected with a toast, and isUpPic is
							// cleared.
							if (null != file
									&& file.length() <= MOST_UPLOAD_PHOTO_SIZE) {

								showToast("开始上传图片", Toast.LENGTH_SHORT);

								BitmapFactory.Options opts = new BitmapFactory.Options();
								// inJustDecodeBounds reads only the image dimensions into opts,
								// without decoding any pixels.
								opts.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(picturePath, opts);

								int w = opts.outWidth;
								int h = opts.outHeight;
								Log.e("xugh", "w:" + w + "----h:" + h);
								float standard = 640;
								float standard_min = 128;

								// Caps the width at 640 and keeps the aspect ratio: a 1280x960
								// image gives 640x480, while narrower images keep their size.
								if (w > standard) {
									h = (int) ((h * standard) / w);
									w = (int) standard;
								}
								Log.e("xugh", "w:" + w + "----h:" + h);
								Bitmap bmp = BitmapUtils
										.decodeSampledBitmapFromFile(
												picturePath, w, h);
								if (bmp == null) {
									isUpPic = false;
									return;
								}

								// A second target for the thumbnail caps the width at 128; for
								// example, 640x480 becomes 128x96.
								if (w > standard_min) {
									h = (int) ((h * standard_min) / w);
									w = (int) standard_min;
								}
								Log.e("xugh", "w:" + w + "----h:" + h);

								// 压缩
								ByteArrayOutputStream bos = BitmapUtils
										.getStream(bmp,
												(int) UPLOAD_PHOTO_SIZE);
								// 缩略图
								Bitmap bmp_min = BitmapUtils
										.decodeSampledBitmapFromFile(
												picturePath, w, h);
								// The full bitmap is compressed toward 512 KB. The thumbnail,
								// decoded again at the smaller size, is compressed toward 16 KB.
								// The upload runs only when both streams are non-null.
								ByteArrayOutputStream bos_min = BitmapUtils
										.getStream(bmp_min,
												(int) UPLOAD_PHOTO_SIZE_MIN);
								bmp.recycle();
								bmp = null;
								if (null != bos && null != bos_min) {
									String json = getHeaderJson();
									Map<String, ByteArrayOutputStream> files = new HashMap<String, ByteArrayOutputStream>();
									// The request carries the header JSON encrypted by DesCipher
									// with the CP secret as reqJson, phototype 1, and the two
									// images under the part names header and header_min.
									Map<String, String> params = new HashMap<String, String>();
									params.put(
											"reqJson",
											DesCipher.encrypt(json, mCpInfo
													.getSecret()));

									params.put("phototype", "1");
									files.put("header", bos);
									files.put("header_min", bos_min);
									try {
										// Registers this activity so PostFile can call
										// uploadSuccess. A null return from post counts as failure
										// and clears isUpPic.
										PostFile.setCallback(VipFeedbackActivity.this);
										if (PostFile.post(params, files) == null) {
											isUpPic = false;
										}
										// PostFile.codeSC and codeDesc are static status fields
										// left by the post. If getresLogin says the session needs
										// a new login, login is started with the description, and
										// the fields are reset so a later upload does not see them
										// again.
										if (getresLogin(PostFile.codeSC)) {// 需要重新登录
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
										Logger.logError("xugh", e);
									}
								} else {
									isUpPic = false;
								}

							} else {
								showToast("图片最大为4M，请重新选择", Toast.LENGTH_SHORT);
								Log.e("xugh",
										"file.length():" + file.length());
								isUpPic = false;
							}
							file = null;
						}
					});
				}
			}
		}
	}

	/**
	 * Builds the plaintext header. head holds appkey, version 1.0, an empty sign and a timestamp;
	 * body.msg holds the session token, groupId and the same timestamp; ext is empty. On a
	 * JSONException the error is logged and whatever was built so far is returned.
	 */
	private String getHeaderJson() {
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
	public void uploadSuccess() {
		// Posted to the UI thread because WebView calls must run there. Clears isUpPic and asks
		// the page to refresh.
		post(new Runnable() {
			@Override
			public void run() {
				isUpPic = false;// 上传成功后自动刷新
				mWebView.loadUrl("javascript:refresh()");
			}
		});
	}

	@Override
	public void onNaviBack() {
		super.onNaviBack();
		// Once the list has been shown, going back hides the reply panel and shows the list again.
		if (flag) {
			mTxtViewTitle.setText("我的反馈");
			replyLay.setVisibility(View.GONE);
			my_feedback_ly.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the window's soft input state is visible, the method returns false without
			// calling super, so the back key is left unhandled here.
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
				return false;
			} else {
				if (flag) {
					mTxtViewTitle.setText("我的反馈");
					replyLay.setVisibility(View.GONE);
					my_feedback_ly.setVisibility(View.VISIBLE);
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
