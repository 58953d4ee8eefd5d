/*
 * A plain EditText whose three constructors each pass their arguments to the parent and print a
 * different marker line to standard output; it adds no other behavior.
 */
package com.unionpay.upomp.tbow.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditText_CardNumber extends EditText{
	
	public EditText_CardNumber(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("CCCC");
	}
	
	public EditText_CardNumber(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("BBBB");
	}
	
	public EditText_CardNumber(Context context) {
		super(context);
		System.out.println("AAAA");
	}

	
}
