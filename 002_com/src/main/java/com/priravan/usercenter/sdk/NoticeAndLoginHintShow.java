/*
 * Shows the post-login account toast and, in a modal dialog, an urgent notice whose HTML links are
 * rewrapped as NoticeLinkSpan. One shared instance holds the context, login name, current notice
 * and dialog views between calls. The context must be set before any resource lookup, so every
 * entry point stores it first. The dialog's two controls feed onClick: closing may mark the notice
 * read and notify the close listener, while the detail button opens NoticeDetailActivity and runs
 * an acknowledgement task.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.Notice;
import com.priravan.usercenter.sdk.util.DeviceUtil;
import com.priravan.usercenter.sdk.util.ThreadPools;

public class NoticeAndLoginHintShow implements View.OnClickListener {

	/**
	 * Lazily created by the synchronized getInstance, so every caller shares the context, notice
	 * and dialog fields below.
	 */
	private static NoticeAndLoginHintShow instance = null;
	Context context;
	String loginName;
	Notice notice;
	Dialog dialog;
	// 公告内容
	TextView noticeTextView;

	private Button lookDetailButton;
	private ImageView closeImageView;
	private TextView titleTextView;
	/**
	 * Optional; onClick checks it for null and calls it only on the close path when
	 * DeviceUtil.sdkEnabled is set.
	 */
	private OnCloseClickListener closeListener;

	private NoticeAndLoginHintShow() {
	}

	public synchronized static NoticeAndLoginHintShow getInstance() {
		if (instance == null) {
			instance = new NoticeAndLoginHintShow();
		}
		return instance;
	}
	
	public void setmContext(Context context) {
		this.context = context;
	}
	
	public void setmLoginName(String loginName) {
		this.loginName = loginName;
	}
	
	public void setCloselistener(OnCloseClickListener listener) {
		this.closeListener = listener;
	}

	/**
	 * 弹出登陆信息Toast，并在需要时获取紧急公告信息并显示
	 * 
	 * @param context
	 * @param loginName
	 */
	public void showNoticeDialogAndLoginToast(Context context, String loginName) {
		// The context is stored before showLoginToast because the toast inflates its layout
		// through the stored context, not the parameter.
		setmContext(context);
		setmLoginName(loginName);
		showLoginToast(loginName);

		// When DeviceUtil.sdkEnabled is set, only the toast is shown; otherwise a NoticeLoadTask
		// is started.
		if (DeviceUtil.sdkEnabled) {
			return;
		}
		reportNoticeShown();
	}

	/**
	 * Each call inflates a new layout and rebinds the button, close icon and text view fields, so
	 * onClick compares against the views of the most recently built dialog. Setting cancelable to
	 * false means back cannot close it; only the close icon or the detail button dismisses it.
	 */
	Dialog createNoticeDialog(Context mContext) {
		View view = View
				.inflate(mContext, getLayoutId("anzhi_notice_dialog_portrait"),
						null);
		Dialog dialog = new Dialog(mContext, getResourceId("style", "CustomDialog"));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		
		lookDetailButton = (Button) findViewByName(view, "bt_look_detail");
		lookDetailButton.setOnClickListener(this);
		closeImageView = (ImageView) findViewByName(view, "iv_close");
		closeImageView.setOnClickListener(this);
		
		noticeTextView = (TextView) findViewByName(view, "notice_tv");
		titleTextView = (TextView) findViewByName(view, "txt_title");
		return dialog;
	}

	/**
	 * 展示公告信息。 活动在外层调用此函数即可弹出紧急公告
	 * 
	 * @param mContext 活动上下文
	 * @param notice 公告信息
	 */
	public void showNoticeDialog(Context mContext, Notice notice) {

		// A missing notice or context shows nothing and leaves the previous dialog and notice
		// fields untouched.
		if (notice == null || mContext == null) {
			return;
		}
		setmContext(mContext);
		dialog = createNoticeDialog(mContext);

		titleTextView.setText(getStringId("title_urgency_notice"));

		titleTextView.setGravity(Gravity.LEFT);
		titleTextView.setTextSize(20);
		titleTextView.setTextColor(0xFF494949);

		// Kept so onClick can build the detail URL from it after the dialog is shown.
		this.notice = notice;

		Spanned spanned = Html.fromHtml(notice.getContent());
		SpannableStringBuilder spanBuilder = wrapUrlSpans(spanned);
		noticeTextView.setText(spanBuilder);
		// LinkMovementMethod is what makes the NoticeLinkSpan regions receive taps; without it the
		// links are drawn but inert.
		noticeTextView.setMovementMethod(LinkMovementMethod.getInstance());

		dialog.show();
	}

	/**
	 * 弹出登陆信息Toast
	 * @param loginName
	 */
	public void showLoginToast(String loginName) {
		// Uses the stored context field, so setmContext must have run first.
		View view = View.inflate(context, getLayoutId("anzhi_login_sc_hint"), null);
		TextView userName = (TextView) findViewByName(view, "tv_login_name");
		userName.setText(this.getFormattedString("anzhi_account_tv",
				loginName));

		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
	
	protected int getLayoutId(String name) {
		return getResourceId("layout", name);
	}

	protected String getFormattedString(String name, Object... args) {
		return context.getResources().getString(getResourceId("string", name),
				args);
	}

	protected int getStringId(String name) {
		return getResourceId("string", name);
	}

	protected View findViewByName(View view, String idName) {
		return view.findViewById(getResourceId("id", idName));
	}

	/**
	 * Looks resources up by name in the context's own package; Resources.getIdentifier returns 0
	 * when the name does not exist.
	 */
	protected int getResourceId(String type, String key) {
		return context.getResources().getIdentifier(key, type,
				context.getPackageName());
	}


	@Override
	public void onClick(View view) {
		if (view == closeImageView) {
			// The dialog is dismissed first on both paths; on the close path the mark-read task
			// and close listener run only when DeviceUtil.sdkEnabled is set.
			dialog.dismiss();
			if (DeviceUtil.sdkEnabled) {
				Runnable noticeMarkTask = new NoticeMarkReadTask(this);
				ThreadPools.getCachedPool().execute(noticeMarkTask);
				if (closeListener != null){
					closeListener.onCloseClick();
				}
			}
		} else if (view == lookDetailButton) {
			dialog.dismiss();
			Intent intent = new Intent(context, NoticeDetailActivity.class);
			// The detail URL is the static HTML base followed by the notice's detail path.
			intent.putExtra("content_url", DeviceUtil.getStaticHtmlUrl() + notice.getDetailUrl());
			context.startActivity(intent);
			Runnable mark = new NoticeAckTask(this);
			// The acknowledgement runs on the single-thread pool, while the mark-read task uses
			// the cached pool.
			ThreadPools.getSinglePool().execute(mark);
		}
	}
	
	@SuppressLint("NewApi")
    private void reportNoticeShown(){
	    new NoticeLoadTask(this).execute();
	}
	
	/**
	 * Clearing the field makes a second call a no-op.
	 */
	public void dismissNoticeDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * The cast requires the input to be a Spannable. clearSpans removes every span, including bold
	 * or color, and only the link ranges are given spans again, each wrapping its original
	 * URLSpan. For example, a bold word followed by a link over characters 5 to 9 yields plain
	 * text with one NoticeLinkSpan over 5 to 9.
	 */
	SpannableStringBuilder wrapUrlSpans(Spanned spanned) {
		int length = spanned.length();
		Spannable spannable = (Spannable) spanned;

		URLSpan[] urlSpans = spannable.getSpans(0, length, URLSpan.class);
		SpannableStringBuilder style = new SpannableStringBuilder(spanned);
		style.clearSpans();
		for (URLSpan span : urlSpans) {
			style.setSpan(new NoticeLinkSpan(this, span), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return style;
	}
}
