/*
 * Screen for editing the QQ field. It inflates an edit field and an OK button, passes OK clicks to
 * a QqUpdateClickListener bound to this activity, and prefills the field from the intent.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class UpdateQQActivity extends BaseActivity {

	private Button okButton;
	EditText qqEdit;

	@Override
	public String getActionTitle() {
		return getString("title_qq");
	}

	@Override
	public View createView() {
		View v = View.inflate(this, getLayoutId("anzhi_update_qq"), null);
		qqEdit = (EditText) findViewByName(v, "edit_qq");
		okButton = (Button) findViewByName(v, "btn_ok");
		okButton.setOnClickListener(new QqUpdateClickListener(this));
		Intent intent = getIntent();
		String qq;
		// The extra key is upper-case "QQ", unlike the lower-case "nick" key. A null extra leaves
		// the field as inflated.
		if ((qq = intent.getStringExtra("QQ")) != null) {
			qqEdit.setText(qq);
		}
		return v;
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}
}
