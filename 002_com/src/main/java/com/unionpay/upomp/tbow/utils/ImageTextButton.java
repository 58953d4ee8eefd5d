/*
 * A button that draws a bitmap icon centered at its top and shifts its label down. The icon comes
 * from a layout attribute or from setIcon.
 */
package com.unionpay.upomp.tbow.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class ImageTextButton extends Button {

	private Bitmap icon;
	private int iconResId = 0;
	
	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		iconResId = MyBaseActivity.getResourceId("drawable", "icon");
		// An attribute named icon overrides the default resource id, and attrs must not be null.
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if ("icon".equals(attrs.getAttributeName(i))) {
				iconResId = attrs.getAttributeResourceValue(i, iconResId);
			}
		}
		icon = BitmapFactory.decodeResource(getResources(), iconResId);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Centers the icon: a width of 100 and an icon width of 40 give offsetX 30.
		int offsetX = (getMeasuredWidth() - icon.getWidth()) >> 1;
		canvas.drawBitmap(icon, offsetX, 0, null);
		// Moves the canvas down by half the height less the text size before the parent draws the
		// label.
		canvas.translate(0, (getMeasuredHeight() >> 1) - (int)getTextSize());
		super.onDraw(canvas);
	}
	
	public void setIcon(Bitmap icon) {
		this.icon = icon;
		invalidate();
	}

	public void setIcon(int iconResId) {
		icon = BitmapFactory.decodeResource(getResources(), iconResId);
		invalidate();
	}
}
