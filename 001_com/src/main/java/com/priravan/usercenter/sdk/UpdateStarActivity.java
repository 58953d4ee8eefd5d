/*
 * Shows the twelve star signs in a three-column grid and returns the chosen sign to the caller.
 * Each grid position indexes a pair of drawable id and string id, and tapping an item puts that
 * sign's localized name into the result intent and closes the screen.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

public class UpdateStarActivity extends  BaseActivity implements AdapterView.OnItemClickListener {

	private StarChooserAdapter starAdapter;
	
	int[][] starItems;
	
	private GridView gridView;
	
	@Override
	public String getActionTitle() {
		return getString("title_star");
	}
	


	@Override
	public View createView() {
		// Each row is {drawable id, string id}, and the row order is the grid order that
		// onItemClick indexes by position.
		starItems = new int[][] {
				{ getDrawableId("anzhi_mo_jie"), getStringId("star_mo_jie") }, { getDrawableId("anzhi_shui_ping"), getStringId("star_shuiping") },
				{ getDrawableId("anzhi_shuang_yu"), getStringId("star_shuangyu") }, { getDrawableId("anzhi_bai_yang"), getStringId("star_baiyang") },
				{ getDrawableId("anzhi_jin_niu"), getStringId("star_jinniu") }, { getDrawableId("anzhi_shuang_zi"), getStringId("star_shuangzi") },
				{ getDrawableId("anzhi_ju_xie"), getStringId("star_juxie") }, { getDrawableId("anzhi_shi_zi"), getStringId("star_shizi") },
				{ getDrawableId("anzhi_chu_nv"), getStringId("star_chunv") }, { getDrawableId("anzhi_tian_ping"), getStringId("star_tianping") },
				{ getDrawableId("anzhi_tian_xie"), getStringId("star_tianxie") }, { getDrawableId("anzhi_she_shou"), getStringId("star_sheshou") },};

		

		gridView = new GridView(this);
		// Three columns give four rows for the twelve signs.
		gridView.setNumColumns(3);

		gridView.setOnItemClickListener(this);
		starAdapter = new StarChooserAdapter(UpdateStarActivity.this);
		gridView.setAdapter(starAdapter);
		gridView.setSelector(getDrawableId("anzhi_star_item_bg"));
		return gridView;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		Intent it = new Intent(UpdateStarActivity.this, UserDetailActivity.class);
		// Sends the localized sign name, not its resource id, under "EXTRA_STAR".
		it.putExtra("EXTRA_STAR", getString(starItems[position][1]));
		// Result code 200 is what the caller receives with the chosen sign.
		UpdateStarActivity.this.setResult(200, it);
		UpdateStarActivity.this.finish();

	}
	@Override
	public void onHandlerMessage(Message msg) {
	}

}
