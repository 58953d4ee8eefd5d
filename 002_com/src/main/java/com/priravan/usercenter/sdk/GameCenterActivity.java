/*
 * Shows a paged list in a ListView with a load-more footer button; onCreate loads page 0, and each
 * click on the button posts a LoadMoreTask after 500 ms. loadPage builds the adapter on the first
 * call and swaps its data afterwards, advancing pageIndex each time.
 */
package com.priravan.usercenter.sdk;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class GameCenterActivity extends BaseActivity implements View.OnClickListener{

	private ListView listView;
	private GameListAdapter adapter;
	private View footerView;
	Button loadMoreButton;
	
	int pageIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPage(pageIndex);
	}
	
	@Override
	public View createView() {
		View root = this.getLayoutInflater().inflate(getLayoutId(
				"anzhi_game_center"), null);
		listView = (ListView)findViewByName(root, "lv_game");
		footerView = View.inflate(this, getLayoutId("anzhi_loadmore"), null);
		listView.addFooterView(footerView);
		loadMoreButton = (Button)findViewByName(footerView,"loadMoreButton");
		loadMoreButton.setOnClickListener(this);
		return root;
	}

	@Override
	public String getActionTitle() {
		return getString("anzhi_game_center");
	}

	@Override
	public void onHandlerMessage(Message message) {
	}
	
	/**
	 * Uses listView and footerView, so createView must have run first.
	 */
	final void loadPage(int page){
		// count is page*16: page 3 gives 48 and keeps the footer, while page 4 gives 64, which
		// passes 60.
		int count = page*15+page;
		ArrayList gameInfos = new ArrayList();
		// Tests the pageIndex field rather than the page argument.
		if(pageIndex ==0){
			adapter = new GameListAdapter(this,gameInfos,this);
			listView.setAdapter(adapter);
		}else{
			adapter.setData(gameInfos);
			adapter.notifyDataSetChanged();
		}
		// the footer is dropped once the limit is passed
		if(count>60){
			listView.removeFooterView(footerView);
		}
		// Advanced only after use, so later calls take the setData branch.
		pageIndex++;
	}

	@Override
	public void onClick(View v) {
		loadMoreButton.setText("正在加载中...");
		// The button label changes at once, before the delayed task runs.
		postDelayed(new LoadMoreTask(this), 500);
	}
}
