/*
 * Screen for editing the nickname. It inflates a layout with a text field and an OK button, hands
 * OK clicks to a NickUpdateClickListener bound to this activity, and fills the field from the
 * "nick" intent extra when the caller supplies one.
 */
package com.priravan.usercenter.sdk;

import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public class UpdateNickActivity extends BaseActivity {
	
	private Button okButton;
	EditText nickEdit;

	@Override
	public String getActionTitle() {
		return getString("title_nick");
	}

	@Override
	public View createView() {
		View v = View.inflate(this, getLayoutId("anzhi_update_nick"), null);
		nickEdit = (EditText) findViewByName(v, "edit_nick");
		// The cursor is forced visible so the prefilled text can be edited in place.
		nickEdit.setCursorVisible(true);
		okButton = (Button) findViewByName(v, "btn_ok");
		okButton.setOnClickListener(new NickUpdateClickListener(this));
		String nick = getIntent().getStringExtra("nick");
		// Without the extra, the field keeps whatever the layout defines.
		if(nick != null){
			nickEdit.setText(nick);
		}
		return v;
	}

	@Override
	public void onHandlerMessage(Message msg) {
	}
}
