/*
 * Caches the star image and name views of one UpdateStarActivity list row for reuse.
 */
package com.priravan.usercenter.sdk;

import android.widget.ImageView;
import android.widget.TextView;

class StarViewHolder {
	final UpdateStarActivity activity;
    ImageView starImage;
	TextView starName;
	StarViewHolder(UpdateStarActivity activity){
	 this.activity=activity;
	}
  
}
