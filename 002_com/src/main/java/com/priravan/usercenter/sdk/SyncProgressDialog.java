/*
 * Shows a message with one confirm button for the account-bind activity. onCreate builds the view
 * from the owner's layout and hides the owner's two clear icons; confirming cancels the dialog and
 * then sends message 3 to the owner's handler.
 */
package com.priravan.usercenter.sdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

class SyncProgressDialog extends Dialog implements OnClickListener {
	final BindanzhiAccountAcivity owner;
	private Context context;
    private String message;
    private TextView messageView;
    private Button confirmButton;
    
    public SyncProgressDialog(BindanzhiAccountAcivity owner,Context context, int theme,String message) {
          // The message is only stored here and set in onCreate, because the text view exists only
          // after the layout is inflated there.
          super(context,theme);
          this.owner = owner;
          this.context = context;
          this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          View contentView=View.inflate(context, owner.getLayoutId("anzhi_account_syncpopups"), null);
          setContentView(contentView);
          messageView = (TextView)owner.findViewByName(contentView, "txt");
          messageView.setText(message);
          owner.cleanNameImage.setVisibility(View.INVISIBLE);
          owner.cleanPswImage.setVisibility(View.INVISIBLE);
          confirmButton = (Button) owner.findViewByName(contentView, "bn");
          confirmButton.setOnClickListener(this);
    }

	public void onClick(View v) {
		cancel();
		owner.sendMessage(3);
	}
}
