/*
 * Star chooser that returns the picked entry to the activity that started it. createView fills
 * starItems with twelve rows, each pairing a drawable id with a string id, and shows them in a
 * three-column GridView. A click maps the grid position to its row, resolves that row's string,
 * returns it as EXTRA_STAR with result code 200 and closes the screen.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

public class UpdateStarActivity extends BaseActivity implements OnItemClickListener {
	/**
	 * Indexed by grid position: column 0 is a drawable id and column 1 a string resource id. It is
	 * filled only in createView, so onItemClick depends on createView having run first.
	 */
	int[][] starItems ;
	private GridView starGrid;
	private StarChooserAdapter starAdapter;

	@Override
	public String getActionTitle() {
		return getString("title_star");
	}

	@SuppressWarnings("deprecation")
	@Override
	public View createView() {
		// Row order is grid order, read left to right in rows of three. Position 0 is the first
		// row, and position 4 is the second row's middle cell.
		starItems = new int[][]{
				{getDrawableId("anzhi_mo_jie"),getStringId("star_mo_jie")},
				{getDrawableId("anzhi_shui_ping"),getStringId("star_shuiping")},
				{getDrawableId("anzhi_shuang_yu"),getStringId("star_shuangyu")},
				{getDrawableId("anzhi_bai_yang"),getStringId("star_baiyang")},
				{getDrawableId("anzhi_jin_niu"),getStringId("star_jinniu")},
				{getDrawableId("anzhi_shuang_zi"),getStringId("star_shuangzi")},
				{getDrawableId("anzhi_ju_xie"),getStringId("star_juxie")},
				{getDrawableId("anzhi_shi_zi"),getStringId("star_shizi")},
				{getDrawableId("anzhi_chu_nv"),getStringId("star_chunv")},
				{getDrawableId("anzhi_tian_ping"),getStringId("star_tianping")},
				{getDrawableId("anzhi_tian_xie"),getStringId("star_tianxie")},
				{getDrawableId("anzhi_she_shou"),getStringId("star_sheshou")}
		};
		starGrid = new GridView(this);
		starGrid.setNumColumns(3);
		starGrid.setOnItemClickListener(this);
		starAdapter = new StarChooserAdapter(this);
		starGrid.setAdapter(starAdapter);
		starGrid.setSelector(getDrawableId("anzhi_star_item_bg"));
		return starGrid;
	}
	
	
	@Override
	public void onHandlerMessage(Message msg) {}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The intent is never started. It only carries the extra back through setResult.
		Intent intent = new Intent(this,UserDetailActivity.class);
		intent.putExtra("EXTRA_STAR", getString(starItems[position][1]));
		// 200 is not RESULT_OK (-1), so a receiver must compare against 200 to pick up EXTRA_STAR.
		setResult(200,intent);
		finish();
	}
}
