/*
 * Popup that binds the current game account to a platform account or re-binds an existing one.
 * onCreate creates the validator and opens preference files; createView inflates the form and
 * copies the "accountmsg" JSON extra into the shared BindUpdateAccountInfo singleton, whose type
 * "0" fixes the popup in re-bind mode. For other types the link text toggles between two modes,
 * and the login button's current label decides which validation runs and which param, "2" or "1",
 * is stored. startBind shows progress and starts BindAccountThread, while onHandlerMessage handles
 * message 1 for success, 2 for a sync dialog and 3 for clearing the fields.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.item.BindUpdateAccountInfo;
import com.priravan.usercenter.sdk.item.RemindMrg;

import org.json.JSONException;
import org.json.JSONObject;

public class BindanzhiAccountAcivity extends BaseActivity implements
		OnClickListener {

	private EditText accountEdit;
	private EditText pswEdit;
	Button loginButton;
	private TextView regText;
	private TextView titleText;
	private String loginName;
	private String loginPsw;
	private String accountMsg;

	private ImageView closeImage;
	ImageView cleanNameImage;
	ImageView cleanPswImage;

	private BindUpdateAccountInfo accountInfo;
	private FormValidator presenter;

	AnzhiUserCenter userCenter;
	private SharedPreferences messagePrefs;
	String userName;
	SharedPreferences officePrefs;

	protected SharedPreferences loginPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new FormValidator(this);
		// loginPrefs and officePrefs open the same preference file under two names.
		loginPrefs = this.getSharedPreferences("anzhi_sdkcfg", MODE_PRIVATE);
		userCenter = AnzhiUserCenter.getInstance();
		messagePrefs = getSharedPreferences("new_message", Context.MODE_PRIVATE);
		officePrefs = getSharedPreferences("anzhi_sdkcfg", Context.MODE_PRIVATE);

	}

	@Override
	public View createView() {

		setActionVisibility(false);
		View rootview = View.inflate(this,
				getLayoutId("anzhi_account_binding_popups"), null);
		accountEdit = (EditText) findViewByName(rootview, "anzhi_bind_account");

		titleText = (TextView) findViewByName(rootview,
				"anzhi_bindaccount_title");

		pswEdit = (EditText) findViewByName(rootview, "anzhi_bind_psw");

		accountEdit.addTextChangedListener(mWatcher);
		pswEdit.addTextChangedListener(mWatcher);

		// 登陆按钮
		loginButton = (Button) findViewByName(rootview, "anzhi_bn_ok");

		regText = (TextView) findViewByName(rootview, "anzhi_reg");
		// Underlines the link text through its Paint flags.
		regText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		regText.setOnClickListener(this);

		closeImage = (ImageView) findViewByName(rootview, "anzhi_close");

		cleanNameImage = (ImageView) findViewByName(rootview,
				"anzhi_clean_name");
		cleanPswImage = (ImageView) findViewByName(rootview, "anzhi_clean_psw");
		cleanNameImage.setOnClickListener(this);
		cleanPswImage.setOnClickListener(this);

		closeImage.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		accountInfo = BindUpdateAccountInfo.getIntance();
		// Must run before the type check below, which reads the type just parsed.
		parseAccountMsg();
		if ("0".equals(accountInfo.getType())) {
			accountEdit.setHint(getString("anzhi_s_t_c"));
			pswEdit.setHint(getString("anzhi_s_s_c"));
			regText.setText(getStringId("anzhi_bind_old_account"));
			loginButton.setText(getStringId("anzhi_re_bind_account"));
		}
		return rootview;
	}

	/**
	 * Missing keys come back from optString as empty strings; on malformed JSON the exception is
	 * printed and the singleton keeps values from its previous use.
	 */
	private void parseAccountMsg() {
		accountMsg = getIntent().getStringExtra("accountmsg");
		try {
			JSONObject jsonObject = new JSONObject(accountMsg);
			String id = jsonObject.optString("id");
			String type = jsonObject.optString("type");
			String gameUser = jsonObject.optString("gameUser");
			String uid = jsonObject.optString("uid");
			accountInfo.setGameName(gameUser);
			accountInfo.setId(id);
			accountInfo.setType(type);
			accountInfo.setUid(uid);

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public String getActionTitle() {

		return null;
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
		case 1:

			// Message 1 reports a successful bind to the user.
			showToast("绑定安智账号成功，下次将使用安智账号登录", Toast.LENGTH_LONG);
			FloatIconControl iconControl = FloatIconControl
					.getInstance(BindanzhiAccountAcivity.this);
			// 判断是否设置过消息和礼包提醒的标志

			if (messagePrefs.getBoolean(userName + "message", false)) {
				if (AnzhiUserCenter.getInstance().getOnreferdate() != null) {
					AnzhiUserCenter
							.getInstance()
							.getOnreferdate()
							.onRemindSelected(new RemindMrg("message", true),
									1);
				}
			}
			if (messagePrefs.getBoolean(userName + "gift", false)) {
				if (AnzhiUserCenter.getInstance().getOnreferdate() != null) {
					AnzhiUserCenter.getInstance()
							.getOnreferdate()
							.onRemindSelected(new RemindMrg("gift", true), 1);
				}
			}

			iconControl.startGiftTimer();
			break;
		case 2:
			// Message 2 shows a sync dialog with the text carried in obj.
			String strMsg = msg.obj.toString();
			Dialog loadingDialog = new SyncProgressDialog(this,
					BindanzhiAccountAcivity.this, getStyle("mydialog"), strMsg);
			loadingDialog.show();
			break;
		case 3:
			// Message 3 empties both fields and puts the cursor back in the account field.
			accountEdit.setText("");
			pswEdit.setText("");
			accountEdit.requestFocus();
			accountEdit.setCursorVisible(true);
			break;

		}
	}

	@Override
	public void onClick(View v) {
		// Views are matched by id, so each clickable view needs a distinct id.
		if (v.getId() == regText.getId()) {
			// In type "0" the popup stays in re-bind mode and taps on the link are ignored.
			if (!"0".equals(accountInfo.getType())) {
				String strText = regText.getText().toString();
				// The mode is read back from the link's current text: the "sync already" label
				// switches to re-bind labels, and the "bind old account" label switches to
				// login-and-bind labels.
				if (getString("anzhi_register_syncalready").equals(strText)) {
					accountEdit.setHint(getString("anzhi_s_t_c"));
					pswEdit.setHint(getString("anzhi_s_s_c"));
					regText.setText(getStringId("anzhi_bind_old_account"));
					loginButton.setText(getStringId("anzhi_re_bind_account"));
				} else if (getString("anzhi_bind_old_account").equals(strText)) {
					accountEdit.setHint(getStringId("anzhi_usernameorteloremail"));
					pswEdit.setHint(getStringId("anzhi_input_pwd"));
					regText.setText(getStringId("anzhi_register_syncalready"));
					loginButton.setText(getStringId("anzhi_login_bind_account"));
				}
			} else {
				return;
			}

		}

		else if (v.getId() == loginButton.getId()) {
			loginName = accountEdit.getText().toString().trim();
			loginPsw = pswEdit.getText().toString().trim();

			// The login-and-bind label selects param "2" with the looser password check; any other
			// label selects param "1" with the full check.
			if (loginButton.getText().equals(
					getString("anzhi_login_bind_account"))) {
				// 判断用户名和松密码
				accountInfo.setParam("2");
				if (presenter.checkUserNameAndLoosePassword(loginName,
						loginPsw)) {
					// The button is disabled only after validation passes, so rejected input can
					// be corrected and sent again while a started bind cannot be sent twice.
					loginButton.setClickable(false);
					accountInfo.setmLoginName(loginName);
					accountInfo.setmLogPsw(loginPsw);
					startBind(accountInfo);
				}
			} else {
				accountInfo.setParam("1");
				if (presenter.checkUserNameAndPassword(loginName, loginPsw)) {
					loginButton.setClickable(false);
					accountInfo.setmLoginName(loginName);
					accountInfo.setmLogPsw(loginPsw);
					startBind(accountInfo);
				}

			}
		} else if (v.getId() == closeImage.getId()) {
			finish();
		} else if (v.getId() == cleanNameImage.getId()) {
			accountEdit.setText("");
		} else if (v.getId() == cleanPswImage.getId()) {
			pswEdit.setText("");
		}
	}

	/**
	 * Shows the progress dialog first, then runs the bind off the main thread.
	 */
	private void startBind(BindUpdateAccountInfo accountInfo) {
		showProgressDialogNoFullScreen();
		new BindAccountThread(this, accountInfo).start();

	}

	@Override
	public int getBackGroundColor() {
		// 0 as an ARGB color is fully transparent.
		return 0;
	}

	@Override
	protected void changeButtonStatusByInput(int viewId, CharSequence s) {
		// Each clear icon is visible only while its field has text; INVISIBLE keeps its layout
		// space so the fields do not shift.
		if (accountEdit.getId() == viewId) {
			if (s.length() > 0) {
				cleanNameImage.setVisibility(View.VISIBLE);
			} else {
				cleanNameImage.setVisibility(View.INVISIBLE);
			}
		} else if (pswEdit.getId() == viewId) {
			if (s.length() > 0) {
				cleanPswImage.setVisibility(View.VISIBLE);

			} else {
				cleanPswImage.setVisibility(View.INVISIBLE);

			}
		}

	}
}
