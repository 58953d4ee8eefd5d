/*
 * Shows a nickname field and an OK button whose click is handled by a separate listener given this
 * activity; the handler ignores all messages.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class UpdateNickActivity extends  BaseActivity {
	/**
	 * Package-visible so the click listener built with this activity can read the entered
	 * nickname.
	 */
	EditText nickEdit;
	private Button okButton;
	
	@Override
	public String getActionTitle() {
		return getString("title_nick");
	}

	@Override
	public View createView() {
		View root = View.inflate(this, getLayoutId("anzhi_update_nick"), null);
		nickEdit=(EditText)findViewByName(root, "edit_nick");
    	okButton=(Button)findViewByName(root, "btn_ok");
    	okButton.setOnClickListener(new UpdateNickClickListener(this));
		return root;
	}
	@Override
	public void onHandlerMessage(Message msg) {
	}

}
