/*
 * Holds public references to the views of one message row, read and written directly with no
 * accessors.
 */
package com.priravan.usercenter.sdk.item;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priravan.usercenter.sdk.WordBreakTextView;

public class MsgHolder {
	
	public ImageView			iv_icon;	// 图标
	public TextView				tv_title;	// 标题
	public WordBreakTextView	tv_content;	// 内容
	public TextView				tv_time;	// 时间
	public Button				btn_end;
	public ImageView			iv_tap;
	public ImageView			iv_end;
}
