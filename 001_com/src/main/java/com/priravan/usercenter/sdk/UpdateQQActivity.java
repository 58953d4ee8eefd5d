/*
 * Shows a QQ number field and an OK button whose click is handled by a separate listener given
 * this activity; the handler ignores all messages.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class UpdateQQActivity extends  BaseActivity {
	
	/**
	 * Package-visible so the click listener built with this activity can read the entered number.
	 */
	EditText qqEdit;
	private Button okButton;

	@Override
	public String getActionTitle() {
		return getString("title_qq");
	}

	@Override
	public View createView() {
		View root = View.inflate(this, getLayoutId("anzhi_update_qq"), null);
		qqEdit=(EditText)findViewByName(root, "edit_qq");
    	okButton=(Button)findViewByName(root, "btn_ok");
    	okButton.setOnClickListener(new UpdateQQClickListener(this));
		return root;
	}
	@Override
	public void onHandlerMessage(Message msg) {
	}
}
