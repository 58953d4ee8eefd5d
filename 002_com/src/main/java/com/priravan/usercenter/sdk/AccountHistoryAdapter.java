/*
 * Adapts a list of account names for a list view, showing each entry in the tv_account text view
 * of a row layout that the owning activity resolves by name. A row offered for reuse is kept
 * rather than inflated again, and each item's id is simply its position.
 */
package com.priravan.usercenter.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class AccountHistoryAdapter extends BaseAdapter {
    final FindPwdActivity owner;
    private List accounts;
    private Context context;

    public AccountHistoryAdapter(FindPwdActivity owner, Context context, List accounts) {
        super();
        this.owner = owner;
        this.context = context;
        this.accounts = accounts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = View.inflate(context, owner.getLayoutId("anzhi_account_history_item_for_find_account"), null);
        }
        TextView username_et=(TextView)owner.findViewByName(convertView, "tv_account");
        // Each list element must be a CharSequence, or this cast throws ClassCastException.
        username_et.setText((CharSequence)accounts.get(position));
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }
}
