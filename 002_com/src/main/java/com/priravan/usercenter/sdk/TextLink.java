/*
 * Keeps one floating text-link bar that is added to an activity's window through its WindowManager
 * and shown or hidden through a Handler. addtext must run first, since it stores the activity and
 * builds the views the other methods use. getTextContent fetches notice content on a pooled thread
 * and, on a 200, stores it and posts TEXT_SHOW, which fills the bar and uploads a show statistic.
 * A tap on the text opens the detail URL and uploads an open statistic, a tap on the close image
 * only hides the bar, and both record the notice id and version as read.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.control.StatisticsAdManager;
import com.priravan.usercenter.sdk.db.UserNoticeTable;
import com.priravan.usercenter.sdk.item.NoticeContentInfo;
import com.priravan.usercenter.sdk.protocol.NoticeContentProtocol;

public class TextLink implements View.OnClickListener {
	
	protected static final String TAG = "Textlink";
	private LinearLayout mRelativeLayout;
	private TextView mTextView;
	private Activity activity;
	private String url;
	private String textContent;
	private String textID;
	private String textVersion;
	private ImageView mImageView;
	private WindowManager.LayoutParams mTextlinkParams;
	private WindowManager mWindowManager;
	private static TextLink mLink = null;
	private NoticeContentInfo textLnk_info;

	private final int TEXT_SHOW = 1;
	private final int TEXT_DIS = 2;

	
	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}

	public String getTextID() {
		return textID;
	}

	public void setTextID(String textID) {
		this.textID = textID;
	}


	public String getTextVersion() {
		return textVersion;
	}


	public void setTextVersion(String textVersion) {
		this.textVersion = textVersion;
	}


	/**
	 * Lazily created singleton; the check is not synchronized, so callers should reach it from one
	 * thread.
	 */
	public static TextLink getInstance() {
		if (mLink == null) {
			mLink = new TextLink();
		}
		return mLink;
	}

	@SuppressLint("InlinedApi")
	public void addtext(Activity act) {
		// Removes the bar left in an earlier window before a new one is built, so repeated calls
		// do not leave stale bars behind; the token check skips views no longer attached.
		if (mRelativeLayout != null && mWindowManager != null
				&& mRelativeLayout.getWindowToken() != null) {
			mWindowManager.removeView(mRelativeLayout);
		}
		activity = act;
		mTextlinkParams = new WindowManager.LayoutParams();
		mWindowManager = act.getWindowManager();
		mTextlinkParams.type = 99;
		// When this system property is non-empty the bar is pushed 21 dp down from the top;
		// otherwise it sits at y = 0.
		if(TextUtils.isEmpty(DeviceUtil.getSystemProperty("ro.miui.ui.version.code"))){
			mTextlinkParams.y = 0;
		}else{
			mTextlinkParams.y = convertDIP2PX(21);
		}
		
		mTextlinkParams.format = PixelFormat.RGBA_8888;
		// Not focusable, so the bar does not take key input from the activity beneath it.
		mTextlinkParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		mTextlinkParams.gravity = Gravity.TOP | Gravity.LEFT;
		mTextlinkParams.x = 0;
		mTextlinkParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		mTextlinkParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

		LayoutInflater inflater = act.getLayoutInflater();
		mRelativeLayout = (LinearLayout) inflater.inflate(
				getLayoutId("azuc_textlink"), null);
		// Added to the window hidden; it becomes visible only when TEXT_SHOW is handled.
		mRelativeLayout.setVisibility(View.GONE);
		mWindowManager.addView(mRelativeLayout, mTextlinkParams);
		mTextView = (TextView) findViewByName(mRelativeLayout,
				"anzhi_textlink_text");

		mImageView = (ImageView) findViewByName(mRelativeLayout,
				"anzhi_close_textlink");
		mTextView.setOnClickListener(this);
		mImageView.setOnClickListener(this);
		this.disTextLink();

	}

	public void disTextLink()
	{
		this.sendMessage(TEXT_DIS);
	}
	public void showTextlink() {
		this.handler.sendEmptyMessage(TEXT_SHOW);
	}

	/**
	 * Returns at once if addtext has not stored an activity; a non-200 response leaves the bar and
	 * textLnk_info unchanged.
	 */
	public void getTextContent(String id) {
		if (activity == null)
			return;
		final NoticeContentProtocol protocol = new NoticeContentProtocol(
				activity, AnzhiUserCenter.getInstance().getCPInfo(), id,
				1);
		ThreadPools.getCachedPool().execute(new Runnable() {
			public void run() {
				int code = protocol.execute2();
				if (code == 200) {
					textLnk_info = (NoticeContentInfo) protocol.getData();
					sendMessage(TEXT_SHOW);

				}
			}
		});
	}

	// /////////////////////////////////////// PRIVATE METHOD /////////////////////////////////////////////////
	private ViewGroup getMyRootView() {
		return ((ViewGroup) activity.getWindow().getDecorView()
				.findViewById(android.R.id.content));
	}
	
	private void sendMessage(int what) {
		handler.sendEmptyMessage(what);
	}


	/**
	 * Created with no Looper argument, so messages are handled on the thread that created the
	 * singleton, and the view changes below must run on that thread.
	 */
	private Handler handler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case TEXT_SHOW:
				if (mRelativeLayout != null && activity != null) {
					// Needs textLnk_info from a successful getTextContent and a textID set
					// beforehand, since both are used without null checks.
					setUrl(textLnk_info.getDetailUtrl());
					mRelativeLayout.setVisibility(View.VISIBLE);
					mTextView.setText(textLnk_info.getSummary());
					
					String tlinkID = "";
					// The statistic id is the text after the first underscore, so "ab_12_3" yields
					// "12_3" and an id with no underscore yields "".
					if (textID.indexOf("_") != -1) {
						tlinkID = textID
								.substring(textID
										.indexOf("_")
										+ 1);
					}
					
					StatisticsAdManager.getInstance().uploading(activity, tlinkID,
							StatisticsAdManager.TLINK_SHOW);
				}
				break;
			case TEXT_DIS:
				if (mRelativeLayout != null && activity != null) {
					mRelativeLayout.setVisibility(View.GONE);
				}
				break;

			default:
				break;
			}
		}

	};

	public void onClick(View v) {
		if (v.getId() == mTextView.getId()) {
			Intent intent = new Intent(activity, NoticeDetailActivity.class);
			// The session token is encoded twice, so a space in it becomes "%2520" in the URL.
			intent.putExtra("content_url",
					url + "&appkey="
							+ AnzhiUserCenter.getInstance().getCPInfo().getAppKey()+"&sid="
							+ Uri.encode(Uri.encode(AnzhiUserCenter.getInstance().getSessionToken())));
			activity.startActivity(intent);
			
			mRelativeLayout.setVisibility(View.GONE);
			String tlinkID = "";
			if (textID.indexOf("_") != -1) {
				tlinkID = textID
						.substring(textID
								.indexOf("_")
								+ 1);
			}

			StatisticsAdManager.getInstance().uploading(activity, tlinkID,
					StatisticsAdManager.TLINK_OPEN);
		} else if (v.getId() == mImageView.getId()) {
			mRelativeLayout.setVisibility(View.GONE);
		}
		
		// Reached for both the text and the close image, so closing the bar also marks this id and
		// version as read.
		UserNoticeTable.getInstance(activity).saveReadNoticeId(AnzhiUserCenter.getInstance().getCPInfo().getAppKey(), textID, textVersion);
	}

	protected View findViewByName(View view, String name) {
		return view.findViewById(getResourceId("id", name));
	}

	protected int getResourceId(String type, String name) {
		String packageName = activity.getPackageName();
		return activity.getResources()
				.getIdentifier(name, type, packageName);
	}

	protected int getLayoutId(String name) {
		return getResourceId("layout", name);
	}
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * 
	 * 根据屏幕的分辨率，将dip转换为pix
	 * 
	 * @param dip
	 * 
	 * @return 返回转化后的像素
	 */

	public int convertDIP2PX(int dip) {

		float scale = activity.getResources().getDisplayMetrics().density;

		// Rounds half away from zero: 21 dp at density 1.5 gives 31.5 + 0.5 = 32 px, and -21 dp
		// gives -32.
		return (int) (dip * scale + (dip >= 0 ? 0.5f : -0.5f));

	}

}
