/*
 * Shows the standalone account-centre screen: the user's name, round avatar, account safety level
 * and links to the profile, security and password screens, plus logout. On each resume it paints
 * the cached avatar, then a worker thread refreshes user info and, the first time only, downloads
 * the avatar; results come back through sendMessage into onHandlerMessage, which updates the
 * views. Tapping the avatar offers camera or gallery; the request codes 3, 1 and 2 chain through
 * onActivityResult into a 1:1 crop. The cropped bitmap is shown at once, shrunk below
 * HEAD_ICON_SIZE and uploaded on a worker thread.
 */
package com.priravan.usercenter.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.item.UserInfo;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.net.PostFile;
import com.priravan.usercenter.sdk.protocol.RefreshUserInfoProtocol;
import com.priravan.usercenter.sdk.util.DesCipher;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.util.DeviceUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 账户中心界面
 */
public class UserCenterStandaloneActivity extends BaseActivity implements View.OnClickListener {

	// 日志tag标识符
	public static final String  TAG             = "UserCenterStandaloneActivity";
	/**
	 * Upload size limit in bytes: 50 * 1024 = 51200. It is a float only because it is compared
	 * with int byte counts.
	 */
	public static final float   HEAD_ICON_SIZE  = 50 * 1024;

	/**
	 * Message codes sent from getData's worker thread and handled in onHandlerMessage.
	 */
	public static final int     CODE_REFRESH_SUCCESS = 0x1;
	public static final int     CODE_REFRESH_HEARD = 0x2;

	private ImageView           mImgHeader;
	private TextView            mTxtNick;
	private LinearLayout        ll_user_info,ll_account_saft,ll_change_pwd;
	private TextView            tv_SafeLevel;
	private Button              mBtnLogout;
	private TextView            mVersion;
	private View                mRootView;

	private LinearLayout            mBtnBack;
	public LinearLayout             mBackGame;
	/**
	 * Set to false after the first successful avatar download, so later refreshes in this activity
	 * instance skip the download.
	 */
	private boolean             refreshHeader = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 设置是否显示标题栏
		setActionVisibility(false);
	}

	@Override
	public String getActionTitle()
	{
		return getString("anzhi_title_user_center");
	}

	// 创建本Activity的布局界面
	@Override
	public View createView()
	{
		// All views are looked up by resource name from this root. Every clickable row and button
		// uses this activity as its listener, so onClick tells them apart by view id.
		mRootView = View.inflate(this, getLayoutId("azuc_ucenter_main_standalone"), null);
		mBackGame = (LinearLayout)findViewByName(mRootView, "ib_back_game");
		mBtnBack = (LinearLayout)findViewByName(mRootView, "btn_back");
		mBackGame.setOnClickListener(this);
		mBtnBack.setOnClickListener(this);
		mImgHeader = (ImageView)findViewByName(mRootView, "user_header");
		mImgHeader.setOnClickListener(this);
		mTxtNick = (TextView)findViewByName(mRootView, "user_nick");
		mTxtNick.setText(mUserInfo.getLoginName());
		ll_user_info = (LinearLayout) findViewByName(mRootView, "ll_person_info");
		ll_user_info.setOnClickListener(this);
		ll_account_saft = (LinearLayout)findViewByName(mRootView, "ll_account_saft");
		tv_SafeLevel = (TextView)findViewByName(mRootView, "saft_levels");
        ll_account_saft.setOnClickListener(this);
        ll_change_pwd = (LinearLayout)findViewByName(mRootView, "ll_change_pwd");
        ll_change_pwd.setOnClickListener(this);
		mBtnLogout = (Button)findViewByName(mRootView, "logout");
		mBtnLogout.setOnClickListener(this);
		mVersion = (TextView)findViewByName(mRootView, "version");
		// Version label built from the SDK version with a "(单机版)" suffix marking the standalone
		// build.
		mVersion.setText("当前版本：V" + DeviceUtil.getSdkVersion()+"(单机版)");
		return mRootView;
	}


	protected boolean isService()
	{
		return true;
	}


	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// The activity can be reused with a new intent, so the data is reloaded here as well as in
		// onResume.
		getData();
	}

	@Override
	protected void onResume()
	{
        super.onResume();
        if(mUserInfo != null){
            // Safety level is drawn from the user info already held before the network refresh, so
            // the label is not empty while the request runs.
            setSafeLevel(mUserInfo);
        }
        getData();
	}

	/**
	 * Paints the cached avatar, rounded, right away. Then it runs RefreshUserInfoProtocol off the
	 * main thread. Only a 200 result posts CODE_REFRESH_SUCCESS, and while refreshHeader is still
	 * true it also downloads mUserInfo's image URL and posts the bitmap as CODE_REFRESH_HEARD.
	 * Other result codes change nothing on screen.
	 */
	private void getData()
	{
		// 有头像先读头像
		Bitmap bmp = AnzhiUserCenter.getInstance().getUserInfo().getImageHeader();
		if (bmp != null)
		{
			mImgHeader.setImageBitmap(FormDataManager.toRoundBitmap(bmp));
		}
		// 线程请求刷新数据
		ThreadPools.getCachedPool().execute(new Runnable()
		{
			@Override
			public void run()
			{
				RefreshUserInfoProtocol protocol = new RefreshUserInfoProtocol(UserCenterStandaloneActivity.this, AnzhiUserCenter.getInstance().getCPInfo());
				int code = protocol.execute2();
				if (200 == code)
				{
					sendMessage(CODE_REFRESH_SUCCESS);
					//数据刷新头像
					if (refreshHeader)
					{
						// 顺道下载头像
						Bitmap bmp = HttpEngine.getInstance(UserCenterStandaloneActivity.this).downloadImage(mUserInfo.getImage());
						if (bmp != null)
						{
							sendMessage(CODE_REFRESH_HEARD, bmp);
						}
						// Cleared even when the download returned null, so a failed avatar
						// download is not retried until a new activity instance.
						refreshHeader = false;
					}
				}
			}
		});
	}


	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// Dispatch by view id. Avatar taps open the picture-source chooser; the back-to-game
		// button finishes every screen through finishAll, while the back button only navigates
		// back.
		if (v.getId() == ll_user_info.getId()) {
			Intent intent = new Intent(this,UserDetailActivity.class);
			startActivity(intent);
		}else if (v.getId() == ll_account_saft.getId()){
			Intent intent = new Intent(this,AccountSafeActivity.class);
			startActivity(intent);
		}else if (v.getId() == ll_change_pwd.getId()){
			Intent intent = new Intent(this,ModifyPwdActivity.class);
			startActivity(intent);
		}else if (v.getId() == mBackGame.getId()){
			finishAll();
		} else if (v.getId() == mBtnBack.getId()){
			onNaviBack();
		} else if (v.getId() == mImgHeader.getId()){
			createCameraDialog();
		} else if (v.getId() == mBtnLogout.getId())
		{
			//开启对话框提示，询问确认切换账号
			View view = LayoutInflater.from(this).inflate(getLayoutId("azuc_download_dialog"), null);
			final Dialog dialog = new Dialog(this, getStyle("Theme_dialog"));
			dialog.getWindow().setContentView(view);
			// 为Dialog设置宽度
			int width = (int) (getPortScreenWidth() * 0.9);
			dialog.getWindow().setLayout(width, -2);

			// 初始化Dialog控件
			TextView textTip = (TextView)findViewByName(view, "dialog_title");
			textTip.setText(getString("anzhi_user_change_account_title"));
			TextView msg = (TextView)findViewByName(view, "tv_desc");
			msg.setText(getString("anzhi_user_change_account_msg"));
			findViewByName(view, "btn_cancel").setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			Button btnOK = (Button)findViewByName(view, "btn_confirm");
			btnOK.setText(getString("anzhi_ok"));
			btnOK.setBackgroundResource(getDrawableId("anzhi_button_bg_orange_b_nopading"));
			btnOK.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// 确认后关闭所有界面并注销登录
					dialog.dismiss();
					finishAll();
					AnzhiUserCenter.getInstance().logout(UserCenterStandaloneActivity.this);
				}

			});
			dialog.show();
		}
	}

	/**
	 * The neutral button starts the camera with request code 3, writing to getHeaderBmpFile(). The
	 * negative button opens the gallery picker with request code 1. onActivityResult uses these
	 * codes to choose the next step.
	 */
	private void createCameraDialog()
	{
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setTitle(getStringId("anzhi_header_dialog_title_head"));
		build.setNeutralButton(getString("anzhi_open_camera"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getHeaderBmpFile()));
				startActivityForResult(intent, 3);
			}
		});
		build.setNegativeButton(getString("anzhi_open_pic"), new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intent, 1);
			}
		});

		build.show();
	}

	/**
	 * With external storage mounted, this returns the fixed path ucenter_cache/ucenter_head.jpg
	 * under the storage root, creating the folder if needed. mkdir's result is not checked, so an
	 * existing folder is fine. Otherwise it returns a File with an empty path.
	 */
	private File getHeaderBmpFile()
	{
		if (Environment.getExternalStorageState().
				equals(Environment.MEDIA_MOUNTED))
		{
			File cacheDir = new File(Environment.getExternalStorageDirectory(), "ucenter_cache");
			cacheDir.mkdir();
			return new File(cacheDir, "ucenter_head" + ".jpg");
		} else
		{
			return new File("");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
            // Code 1 is the gallery result: the picked image URI is sent to the crop activity.
            if (requestCode == 1)
            {
                if (data == null)
                {
                    return;
                }
            	Intent intent = new Intent("com.android.camera.action.CROP");
                intent.setDataAndType(data.getData(), "image/*");
                intent.putExtra("crop", "true");
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                // Crop is forced to a square 180x180 image. return-data asks for the bitmap in the
                // result extras, which request code 2 reads.
                intent.putExtra("outputX", 180);
                intent.putExtra("outputY", 180);
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 2);
            } else if (requestCode == 2)
            {
                if (data == null)
                {
                    return;
                }
                // Code 2 is the crop result. Missing data, extras or bitmap end the flow without
                // changing the avatar.
                Bundle extras = data.getExtras();
                if (extras != null)
                {
                    Bitmap photo = extras.getParcelable("data");
                    if (photo == null)
                    {
                        return;
                    }
                    // The rounded copy is shown and cached on the user info. The unrounded photo
                    // is what gets compressed and uploaded.
                    Bitmap bitmap = FormDataManager.toRoundBitmap(photo);
                    mImgHeader.setImageBitmap(bitmap);
                    AnzhiUserCenter.getInstance().getUserInfo().setImageHeader(bitmap);
                    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // First measures a lossless PNG encoding. Only when that exceeds
                    // HEAD_ICON_SIZE does the loop re-encode as JPEG.
                    photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    int size = bos.size();
                    Logger.error(TAG, "bitmap size normal:" + size);
                    if (size > HEAD_ICON_SIZE)
                    {
                        int p = 100;
                        // Each pass lowers JPEG quality by 10, floored at 0, and re-measures.
                        // Example: 80000 bytes as PNG, then JPEG at 90 gives 60000, then at 80
                        // gives 45000, which is at most 51200, so the loop stops and bos holds the
                        // quality-80 JPEG.
                        while (size > HEAD_ICON_SIZE)
                        {
                            p = p - 10;
                            if (p < 0)
                            {
                                p = 0;
                            }
                            bos.reset();
                            photo.compress(Bitmap.CompressFormat.JPEG, p, bos);
                            Logger.error(TAG, "bitmap size compress:" + bos.toByteArray().length + "," + HEAD_ICON_SIZE);
                            size = bos.toByteArray().length;
                        }
                    }
                    // The upload runs on a pooled thread. Its outcome never touches the UI, which
                    // already shows the new avatar, and exceptions are only logged.
                    ThreadPools.getCachedPool().execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            String json = getHeaderJson();
                            Logger.error(TAG, "json length = " + json.length());
                            Map<String, ByteArrayOutputStream> files = new HashMap<String, ByteArrayOutputStream>();
                            Map<String, String> params = new HashMap<String, String>();
                            // The request JSON is encrypted with DesCipher keyed by the CP secret.
                            // Both file fields carry the same compressed stream.
                            params.put("reqJson", DesCipher.encrypt(json, AnzhiUserCenter.getInstance().getCPInfo().getSecret()));
                            params.put("phototype", "0");
                            files.put("header", bos);
                            files.put("headersrc", bos);
                            try
                            {
                                PostFile.post(params, files);
                            } catch (Exception e)
                            {
                                Logger.logError("", e);
                            }
                        }
                    });
                }
            } else if (requestCode == 3)
            {
                // A cancelled capture leaves the file unwritten, so no crop is started.
                if (resultCode == RESULT_OK)
                {
                    Log.e("uc_debug", "resultCode:" + resultCode);
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    // Code 3 is the camera result: the photo written to the same header file is
                    // cropped like a gallery pick.
                    intent.setDataAndType(Uri.fromFile(getHeaderBmpFile()), "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 180);
                    intent.putExtra("outputY", 180);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, 2);
                }
            }
	}

    /**
     * Builds {"head":{appkey, version, sign, time}, "body":{"msg":{sessiontoken, time},
     * "ext":{}}}. A JSONException is logged, and whatever was built so far is still returned.
     */
    private String getHeaderJson()
    {
        JSONObject result = new JSONObject();
        try
        {
            JSONObject head = new JSONObject();
            head.put("appkey", AnzhiUserCenter.getInstance().getCPInfo().getAppKey());
            head.put("version", "1.0");
            head.put("sign", "");
            // One timestamp is taken and reused, so head.time and msg.time always match.
            String time = createTime();
            head.put("time", time);
            result.put("head", head);
            JSONObject body = new JSONObject();
            JSONObject msg = new JSONObject();
            msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
            msg.put("time", time);
            body.put("msg", msg);
            JSONObject ext = new JSONObject();
            body.put("ext", ext);
            result.put("body",body);
        }catch(JSONException e){
            Logger.logError("", e);
        }
        return result.toString();
    }

	private String createTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmsss");
		return sdf.format(new Date(System.currentTimeMillis()));
	}
	/**
	 * 获取竖屏时的屏幕宽度（宽高中的较小值）
	 *
	 * @return screenWidth int
	 */
	public int getPortScreenWidth()
	{
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// The smaller side is taken so the result is the portrait width in either orientation. For
		// example, 1920x1080 in landscape gives 1080.
		return Math.min(width, height);
	}

	@Override
	public void onHandlerMessage(Message msg)
	{
		// CODE_REFRESH_SUCCESS is ignored while mUserInfo is null. CODE_REFRESH_HEARD carries the
		// downloaded bitmap in msg.obj and shows it rounded.
		switch (msg.what)
		{
			case CODE_REFRESH_SUCCESS:
				if (mUserInfo == null)
				{
					return;
				}
				refreshUi();
				break;
			case CODE_REFRESH_HEARD:
				mImgHeader.setImageBitmap(FormDataManager.toRoundBitmap((Bitmap) msg.obj));
				break;

			default:
				break;
		}
	}
	private void refreshUi()
	{
		mTxtNick.setText(mUserInfo.getLoginName());
		// Any login type other than 0 hides the password and account-safety rows. Nothing here
		// shows them again.
		if (mUserInfo.getLoginTpye()!=0)
		{
			ll_change_pwd.setVisibility(View.GONE);
			ll_account_saft.setVisibility(View.GONE);
		}
		setSafeLevel(mUserInfo);
	}
	private void setSafeLevel(UserInfo userInfo)
	{
		// Neither phone nor email gives red "高风险". Both give green "安全". Exactly one gives red
		// "有风险". Colours are ARGB.
		if (TextUtils.isEmpty(userInfo.getTel()) && TextUtils.isEmpty(userInfo.getEmail()))
		{
			tv_SafeLevel.setTextColor(0xFFFF0000);
			tv_SafeLevel.setText("高风险");
		}else if (!TextUtils.isEmpty(userInfo.getTel()) && !TextUtils.isEmpty(userInfo.getEmail())){
			tv_SafeLevel.setTextColor(0xFF11A30A);
			tv_SafeLevel.setText("安全");
		}else{
			tv_SafeLevel.setTextColor(0xFFFF0000);
			tv_SafeLevel.setText("有风险");
		}
	}

}
