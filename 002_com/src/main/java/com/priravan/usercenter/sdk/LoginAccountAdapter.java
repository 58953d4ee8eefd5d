/*
 * List adapter for the dropdown of previously used accounts on the login screen. It reads UserInfo
 * entries from a raw List shared with LoginActivity and inflates rows from the
 * anzhi_account_history_item layout. Rows are reused through AccountViewHolder, and each row's
 * delete icon gets a fresh AccountDeleteListener bound to that row's position.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.item.UserInfo;

import java.util.List;

/**
 * @category 账号历史记录下拉列表
 *
 */
final class LoginAccountAdapter extends BaseAdapter {
    final LoginActivity activity;
    /**
     * Raw list of UserInfo objects. AccountDeleteListener removes entries from it directly, so
     * getCount reflects a deletion once the view is notified.
     */
    List accounts;

    public LoginAccountAdapter(LoginActivity activity, List accounts) {
        super();
        this.activity = activity;
        this.accounts = accounts;
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return getUserInfo(position);
    }

    public UserInfo getUserInfo(int position) {
        return (UserInfo) accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after a deletion: deleting row 0 gives the
        // old row 1 the id 0.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AccountViewHolder accountViewHolder = null;

        if (convertView == null) {
            convertView = View.inflate(activity,
                    activity.getLayoutId("anzhi_account_history_item"), null);
            accountViewHolder = new AccountViewHolder(this);

            accountViewHolder.nameView = (TextView) activity
                    .findViewByName(convertView, "tv_user_account");
            accountViewHolder.deleteButton = (ImageView) activity
                    .findViewByName(convertView, "ib_account_delete");
            convertView.setTag(accountViewHolder);
        } else {
            if (convertView.getTag() instanceof AccountViewHolder) {
                accountViewHolder = (AccountViewHolder) convertView.getTag();
            }
        }

        accountViewHolder.nameView
                .setText(((UserInfo) accounts.get(position)).getLoginName());
        // A new listener is attached on every bind, so a recycled row always deletes the position
        // it currently shows.
        accountViewHolder.deleteButton.setOnClickListener(
                new AccountDeleteListener(this, position));
        return convertView;

    }

}
