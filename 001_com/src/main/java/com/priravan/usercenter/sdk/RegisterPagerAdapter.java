/*
 * Serves exactly two prebuilt views, such as the two registration forms, as list items by
 * position.
 */
package com.priravan.usercenter.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class RegisterPagerAdapter extends BaseAdapter {
	final RegisterActivity activity;
	public RegisterPagerAdapter(RegisterActivity activity,View v1,View v2){
		this.activity=activity;
		this.views[0]=v1;
		this.views[1]=v2;
	}
    /**
     * Instance initializers run before the constructor body, so this two-slot array exists before
     * the constructor stores v1 and v2.
     */
    private View[] views;
    {
        this.views = new View[2];
    }

  
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and the same view object is returned for a position every time.
        // Only positions 0 and 1 exist.
        return this.views[position];
    }

    
    public long getItemId(int position) {
        return position;
    }

   
    public Object getItem(int position) {
        return this.views[position];
    }

    
    public int getCount() {
        return this.views.length;
    }
}
