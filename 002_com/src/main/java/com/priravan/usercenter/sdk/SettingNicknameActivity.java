/*
 * Lets the user change their nickname. Input is checked on the UI thread, the form is swapped for
 * a progress view, and the update is sent from a pooled thread through UpdateUserInfoProtocol. On
 * status 200 the cached mUserInfo is updated, the server's status text is shown, GameRankActivity
 * opens and this screen closes. Otherwise UPDATE_FAIL is posted so that onHandlerMessage restores
 * the form, and either the server text or a fallback message is shown.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.protocol.UpdateUserInfoProtocol;
import com.priravan.usercenter.sdk.util.StyleUtil;

public class SettingNicknameActivity extends BaseActivity {

	/**
	 * Sent by the worker thread on a failed update and handled in onHandlerMessage.
	 */
	public static final int UPDATE_FAIL = 1;
	private EditText mEtNickName;
	private Button mBtnSubmit;
	private ImageView mIvDelete;

	/**
	 * Container swapped with mNicknameView while a request runs; progressBar1 is the styled
	 * spinner.
	 */
	private LinearLayout progressBar;
	private LinearLayout mNicknameView;
	private ProgressBar progressBar1;

	@Override
	public View createView() {
		setActionVisibility(false);
		View rootView = View.inflate(this, getLayoutId("azuc_nickname_setting"), null);
		mNicknameView = (LinearLayout) findViewByName(rootView, "nickname_gone");
		progressBar = (LinearLayout) findViewByName(rootView, "submit_progressBar_nickname");
		progressBar1 = (ProgressBar) findViewByName(rootView, "progressBar1");
		StyleUtil.setStyleProgressBar(progressBar1, this);
		mIvDelete = (ImageView) findViewByName(rootView, "nickname_delete");
		mBtnSubmit = (Button) findViewByName(rootView, "btn_submit");
		StyleUtil.setStyle(mBtnSubmit, this);
		mEtNickName = (EditText) findViewByName(rootView, "et_nickname");
		mEtNickName.setOnClickListener(this);
		mIvDelete.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void setMainView(RelativeLayout container, View contentView) {
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(contentView, rl);
	}

	@Override
	public String getActionTitle() {
		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case UPDATE_FAIL:
			// Brings the form back after a failed update so the user can edit and submit again.
			mNicknameView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == mIvDelete.getId()) {
			mEtNickName.setText("");
		} else if (v.getId() == mBtnSubmit.getId()) {
			// Trimmed first, so input of only spaces counts as empty and gets the
			// anzhi_inputnickname prompt.
			String nickName = mEtNickName.getText().toString().trim();
			if (TextUtils.isEmpty(nickName)) {
				showToast(getString("anzhi_inputnickname"), Toast.LENGTH_SHORT);
				return;
			} else if (nickName.length() < 1) {
				showToast("昵称为1-16个字符", Toast.LENGTH_SHORT);
				return;
			}
			// The form is hidden before the request, so submit cannot be pressed again until a
			// failure restores it.
			mNicknameView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			updateNickName(nickName);
		}
	}

	private void updateNickName(final String nickName) {
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				UpdateUserInfoProtocol protocol = new UpdateUserInfoProtocol(SettingNicknameActivity.this, AnzhiUserCenter.getInstance().getCPInfo(), 0, nickName);
				// execute2 runs on this pooled thread and blocks it until a status code returns;
				// only 200 counts as success.
				int code = protocol.execute2();
				if (code == 200) {
					// When no user info is cached, only the server copy of the nickname changes.
					if (mUserInfo != null) {
						mUserInfo.setNickname(nickName);
					}
					showToast(protocol.getStatusText(), Toast.LENGTH_SHORT);
					Intent intent = new Intent(SettingNicknameActivity.this, GameRankActivity.class);
					startActivity(intent);
					finish();
				} else {
				    // The view reset goes through the handler because this code runs on the pooled
				    // thread.
				    sendMessage(UPDATE_FAIL);
					if (TextUtils.isEmpty(protocol.getStatusText())) {
						showToast("昵称修改失败", Toast.LENGTH_SHORT);
					} else {
						showToast(protocol.getStatusText(), Toast.LENGTH_SHORT);
					}
				}
			}
		});
	}
}
