/*
 * Read-only adapter over a RankItem list supplied by GameRankActivity. Each row shows the rank
 * number, the nickname, the login name in parentheses and a score text. azuc_rank_item is inflated
 * only when no recycled view is passed in.
 */
package com.priravan.usercenter.sdk.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priravan.usercenter.sdk.GameRankActivity;
import com.priravan.usercenter.sdk.item.RankItem;

import java.util.List;

/**
 * Rows of the game rank: rank, nickname, login name and score description.
 */
public class RankListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final GameRankActivity mContext;
    /**
     * Final and not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private final List<RankItem> list;

    public RankListAdapter(GameRankActivity context, List<RankItem> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is rebound in full below, so no text from an earlier row carries
            // over.
            convertView = View.inflate(mContext, mContext.getLayoutId("azuc_rank_item"), null);
        }
        RankItem item = list.get(position);
        ((TextView) mContext.findViewByName(convertView, "rank_tv")).setText(String.valueOf(item.getRankLevel()));
        ((TextView) mContext.findViewByName(convertView, "nickname")).setText(item.getNickName());
        ((TextView) mContext.findViewByName(convertView, "loginname")).setText("(" + item.getLoginName() + ")");
        ((TextView) mContext.findViewByName(convertView, "game_score")).setText(item.getDescript());
        return convertView;
    }

    /** Rank rows open nothing. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
