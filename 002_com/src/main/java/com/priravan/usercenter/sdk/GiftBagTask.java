/*
 * Loads one gift bag's detail off the main thread and opens the detail screen with it.
 * onPreExecute shows a progress dialog, doInBackground fetches by the gift's id, and
 * handleGiftResult dismisses the dialog and, only for non-null data, starts GiftBagDetailActivity.
 * setGiftBag, and setPosition where the position matters, must be called before execute.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.protocol.GiftbagDetailProtocol;

@SuppressLint("NewApi")
class GiftBagTask extends AsyncTask {

	private GameGiftBag giftBag;
	final GameGiftActivity activity;
	private int position;
	
	GiftBagTask(GameGiftActivity activity) {
		this.activity = activity;
	}

	public void setGiftBag(GameGiftBag giftBag) {
		this.giftBag = giftBag;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	protected String requestGift(Void... arg) {
		GiftbagDetailProtocol protocol = new GiftbagDetailProtocol(activity, giftBag.getGiftId());
		protocol.execute2();
		return (String) protocol.getData();
	}

	protected void handleGiftResult(String result) {
		activity.dismissProgress();
		if(result != null) {
			Bundle bundle = new Bundle();
			bundle.putString("residuenumtoday", result);
			// Passes the badge's View visibility constant, so the detail screen receives VISIBLE,
			// INVISIBLE or GONE rather than a boolean.
			bundle.putInt("IsnewGift",  activity.newGiftBadge.getVisibility());
			bundle.putInt("position", getPosition());
			Intent intent = new Intent(activity ,GiftBagDetailActivity.class);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showProgressDialogNoFullScreen();
	}

	@Override
	protected void onPostExecute(Object result) {
		handleGiftResult((String) result);
	}

	@Override
	protected Object doInBackground(Object... arg) {
		return requestGift();
	}

	
}
