package com.priravan.usercenter.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of GameCenterActivity, one text row per game entry. */
class GameListAdapter extends BaseAdapter {
	final GameCenterActivity activity;
	private List games;
	private final Context context;

	GameListAdapter(GameCenterActivity activity, List games, Context context) {
		this.activity = activity;
		this.games = games;
		this.context = context;
	}

	/**
	 * Replacing the list does not redraw the rows. The caller must also notify the adapter that
	 * the data changed.
	 */
	void setData(List games) {
		this.games = games;
	}

	public int getCount() {
		return games.size();
	}

	public Object getItem(int position) {
		return games.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused only when it is a TextView. The row text is String.valueOf of
		// the entry, so a null entry shows as "null".
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		row.setText(String.valueOf(games.get(position)));
		return row;
	}
}
