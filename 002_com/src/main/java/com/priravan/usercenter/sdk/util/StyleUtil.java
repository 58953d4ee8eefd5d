/*
 * Switches SDK widgets to an alternate drawable set when the CP info's game type is 1, looking
 * drawables up by resource name through BaseActivity.getDrawableId. For any other type each method
 * leaves the view unchanged, so its look comes from the layout. Every method except setStyleView
 * reads getCPInfo() directly, so CP info must be set before they are called.
 */
package com.priravan.usercenter.sdk.util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.priravan.usercenter.sdk.AnzhiUserCenter;
import com.priravan.usercenter.sdk.BaseActivity;
import com.priravan.usercenter.sdk.item.CPInfo;

public class StyleUtil {
	public static void setStyle(Button button,BaseActivity context) {
		// Type 1 swaps the button background for the orange variant without padding.
		int type = AnzhiUserCenter.getInstance().getCPInfo().getGameType();
		if (type == 1) {
			button.setBackgroundResource(context
					.getDrawableId("anzhi_button_bg_orange_b_nopading"));
		}
	}

	public static void setImageStyle(ImageView img,BaseActivity context) {
		int type = AnzhiUserCenter.getInstance().getCPInfo().getGameType();
		if (type == 1) {
			img.setImageResource(context.getDrawableId("azuc_loading_list_b"));
		}
	}

	public static void setStyleView(View img,BaseActivity context) {
		CPInfo cpInfoValue = AnzhiUserCenter.getInstance().getCPInfo();
		// With no CP info at all, this applies the alternate navigation background just as type 1
		// does.
		if(cpInfoValue == null){
			img.setBackgroundResource(context.getDrawableId("anzhi_ab_navi_normal_b"));
		}else{
			int type = cpInfoValue.getGameType();
			if (type == 1) {
				img.setBackgroundResource(context.getDrawableId("anzhi_ab_navi_normal_b"));
			}
		}
	}

	public static void setStyleNaviView(View img,BaseActivity context) {
		int type = AnzhiUserCenter.getInstance().getCPInfo().getGameType();
		if (type == 1) {
			img.setBackgroundResource(context.getDrawableId("anzhi_button_back_b"));
		}
	}

	public static void setStyleGreen(Button button,BaseActivity context) {
		int type = AnzhiUserCenter.getInstance().getCPInfo().getGameType();
		if (type == 1) {
			button.setBackgroundResource(context
					.getDrawableId("anzhi_button_bg_green_b_nopading"));
		}
	}

	public static void setStyleProgressBar(ProgressBar button,BaseActivity context) {
		int type = AnzhiUserCenter.getInstance().getCPInfo().getGameType();
		if (type == 1) {
			// setIndeterminateDrawable replaces what the bar shows while progress is unknown; the
			// horizontal variant below sets the progress fill instead.
			button.setIndeterminateDrawable(context.getResources().getDrawable(
					context.getDrawableId("anzhi_p_progressbar")));
		}
	}

	public static void setStyleProgressBarHorizen(ProgressBar button,BaseActivity context) {
		int type = AnzhiUserCenter.getInstance().getCPInfo().getGameType();
		if (type == 1) {
			button.setProgressDrawable(context.getResources().getDrawable(
					context.getDrawableId("my_progress_b")));
		}
	}

	public static void setUseImageStyle(ImageView image,BaseActivity context) {
		int type = AnzhiUserCenter.getInstance().getCPInfo().getGameType();
		if (type == 1) {
			image.setImageResource(context.getDrawableId("azuc_getgift_bg_b"));
		}
	}

	public static void setNoDataImageStyle(ImageView image,BaseActivity context) {
		int type = AnzhiUserCenter.getInstance().getCPInfo().getGameType();
		if (type == 1) {
			image.setImageResource(context.getDrawableId("azuc_message_no_b"));
		}
	}
}
