/*
 * Fills the login form from the tapped saved account. It sets the user name field to the account's
 * login name and the password field to what the activity's pickRandomSegment returns for the
 * stored user token. Then it closes the account dialog.
 */
package com.priravan.usercenter.sdk;

import android.text.TextUtils;
import android.view.View;

import com.priravan.usercenter.sdk.item.UserInfo;

class AccountItemClickListener implements View.OnClickListener {
	final AccountHistoryAdapter adapter;
	private final int index;
	AccountItemClickListener(AccountHistoryAdapter adapter,int index){
		this.adapter=adapter;
		this.index=index;
	}
	public void onClick(View view) {
		// Both fields are cleared first. If the chosen account has no token, the password field
		// then stays empty instead of keeping earlier text.
		if ((!TextUtils.isEmpty(this.adapter.activity.userNameInput.getText()))
                || (!TextUtils.isEmpty(this.adapter.activity.passwordInput.getText()))) {
                this.adapter.activity.userNameInput.setText(null);
                this.adapter.activity.passwordInput.setText(null);
            }
            this.adapter.activity.userNameInput.setText(((UserInfo) this.adapter.accounts.get(this.index)).getLoginName()
                    .toString());
            String hex = ((UserInfo) this.adapter.accounts.get(this.index)).getUserToken();
            // With an empty or null token, the password field is left as cleared above.
            if (!TextUtils.isEmpty(hex)) {
                String hexSegment = this.adapter.activity.pickRandomSegment(hex);
                this.adapter.activity.passwordInput.setText(hexSegment);
            }
            this.adapter.activity.accountDialog.dismiss();
	}
	
}
