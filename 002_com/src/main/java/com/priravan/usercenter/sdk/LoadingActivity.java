/*
 * Checks the login in the background and then routes to the screen chosen by the EXTRA_SELECT
 * extra. LoginCheckRunnable replies with message 0 on success, which dispatches on selectedAction,
 * or 1 on failure, which opens LoginActivity. The Alipay actions loop back through message 0:
 * action 5 checks the account and check() moves to 7 (run PaymentRunnable) or 1 (open the charge
 * page). Action 6 pays directly and falls back to 1 when the content or sign is missing or the
 * payment fails. Message 8 forwards a response to the app's AnzhiCallback.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alipay.android.app.pay.CheckAccountTask;
import com.alipay.android.app.pay.CheckAccountTask.OnCheckListener;
import com.alipay.android.app.pay.PayTask;
import com.alipay.android.app.pay.PayTask.OnPayListener;
import com.priravan.usercenter.sdk.inter.AnzhiCallback;
import com.priravan.usercenter.sdk.item.AlipayItem;
import com.priravan.usercenter.sdk.item.PaymentItem;
import com.priravan.usercenter.sdk.util.Logger;

public class LoadingActivity extends BaseActivity implements OnCheckListener, OnPayListener {
	private static final String TAG = null;

	// 1 charge, 2 user center, 3 feedback, 5 check alipay account, 6 alipay, 7 after alipay check
	int selectedAction;

	@Override
	public String getActionTitle() {
		return null;
	}
	
	@Override
	public int getBackGroundColor() {
		return 0xffffff;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra gives 0, which matches no action, so a successful check only hides the
		// progress.
		selectedAction = getIntent().getIntExtra("EXTRA_SELECT", 0);
		startVerification();
	};

	private void startVerification() {
		showProgressDialogFullScreen();
		cachedThreadPool.execute(new LoginCheckRunnable(this));
	}

	@Override
	public View createView() {
		setActionVisibility(false);
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
			case 0:
				Intent intent = null;
				switch (selectedAction) {
					case 2: {
						// Each screen-opening action excludes the new screen from recents and
						// finishes this activity, so back does not return here.
						intent = new Intent(this, UserCenterMainActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						startActivity(intent);
						finish();
						break;
					}
					case 3: {
						intent = new Intent(this, FeedbackWebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						startActivity(intent);
						finish();
						break;
					}
					case 1: {
						intent = new Intent(this, GameChargeWebViewActivity.class);
						// The payment item is copied from this activity's intent to the charge
						// page's intent.
						PaymentItem item = (PaymentItem) getIntent().getParcelableExtra("EXTRA_PAYITEM");
						intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
						intent.putExtra("EXTRA_PAYITEM", item);
						startActivity(intent);
						finish();
						break;
					}
					case 5: {
						new CheckAccountTask(this, this).checkAccountIfExist();
						break;
					}
					case 6: {
						AlipayItem item = AnzhiUserCenter.getInstance().getmAlipayItem();
						String content = item.getContent();
						String sign = item.getSign();
						if (content != null && sign != null) {
							// The pay string is the content, then &sign= with the sign in double
							// quotes, then & and the sign-type parameter.
							String info = content + "&sign=" + "\"" + sign + "\"" + "&" + GameChargeWebViewActivity.getSignType();
							new PayTask(this, this).pay(info);
						}else
						{
							// Switching to action 1 and re-sending 0 opens the charge page
							// instead. The return skips dismissProgress, which the re-sent message
							// will run.
							selectedAction = 1;
							sendMessage(0);
							return;
						}
						break;
					}
					case 7: {
						cachedThreadPool.execute(new PaymentRunnable(this));
						break;
					}
				}
				break;
			case 1:
				Logger.error(TAG, "----验证失败---");
				intent = new Intent(this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(intent);
				finish();
				break;
			case 8:
				AnzhiCallback callback = AnzhiUserCenter.getInstance().getCallback();
				String responseText = (String) msg.obj;
				try {
					if (callback != null)
						callback.onCallback(AnzhiUserCenter.getInstance().getCPInfo(), responseText);
				} catch (Exception e) {
					Logger.logError("", e);
				}
				break;
		}
		// The progress is hidden after every message; case 9 runs after this, so its
		// non-full-screen dialog stays shown.
		dismissProgress();
		switch (msg.what) {
			case 9:
				showProgressDialogNoFullScreen();
				break;
			case 10:
				dismissProgress();
				break;
		}
	}

	@Override
	public void onPayFailed(Context arg0, String arg1, String arg2, String arg3) {
		selectedAction = 1;
		sendMessage(0);
	}

	@Override
	public void onPaySuccess(Context arg0, String arg1, String arg2, String arg3) {
		finishAfterPayment();
	}

	/**
	 * The status check is queued on the pool and the activity finishes without waiting for it.
	 */
	private void finishAfterPayment() {
		cachedThreadPool.execute(new AlipayStatusRunnable(this));
		finish();
	}

	@Override
	public void check(boolean isExist) {
		// Whether or not the account exists, the next step goes through message 0: 7 pays via
		// PaymentRunnable, and 1 opens the charge page.
		if (isExist) {
			selectedAction = 7;
			sendMessage(0);
		} else {
			selectedAction = 1;
			sendMessage(0);
		}
	}
}
