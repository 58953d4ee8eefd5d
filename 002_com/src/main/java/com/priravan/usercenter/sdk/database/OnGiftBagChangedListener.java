/*
 * Callback that GiftBagDao invokes after a gift bag has been added.
 */
package com.priravan.usercenter.sdk.database;


public interface OnGiftBagChangedListener {
	
	public void onDataChanged();
}
