/*
 * Fills the login form when an account is picked from the saved-accounts list. The account's login
 * name goes into the account field. If the account has a user token, the password field gets
 * whatever activity.pickRandomPassword returns for that token; otherwise the password field is
 * cleared. The options popup is dismissed in both cases.
 */
package com.priravan.usercenter.sdk;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.priravan.usercenter.sdk.item.UserInfo;

class AccountItemClickListener
implements AdapterView.OnItemClickListener
{
    final LoginActivity activity;

    AccountItemClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long paramLong)
    {
        activity.accountEdit.setText(
                ((UserInfo)activity.accounts.get(position)).getLoginName());
        activity.deleteAccountView.setVisibility(View.VISIBLE);
        String userToken = ((UserInfo)activity.accounts.get(position)).getUserToken();
        // A null or empty token gives nothing to fill, so the password text is cleared and its
        // delete button hidden instead of shown.
        if (!TextUtils.isEmpty(userToken))
        {
            String password = activity.pickRandomPassword(
                    userToken);
            activity.passwordEdit.setText(password);
            activity.deletePasswordView.setVisibility(View.VISIBLE);
        }
        else
        {
            activity.passwordEdit.getText().clear();
            activity.deletePasswordView.setVisibility(View.INVISIBLE);
        }
        activity.optionsPopup.dismiss();
    }
}
