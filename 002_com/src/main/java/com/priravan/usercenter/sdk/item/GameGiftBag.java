/*
 * Plain data for one gift entry: id, icon URL, activity name, description, end time, state,
 * residueNumToday, detail URL, the get flag, gift key and obtain time. Setters store values as
 * given, and nothing is parsed or checked.
 */
package com.priravan.usercenter.sdk.item;

public class GameGiftBag {

	/**
	 * The id is a String here, while GiftDetailsInfo keeps its giftId as a long.
	 */
	private String giftId;
	private String iconUrl;
	private String activityName;
	private String desc;
	/**
	 * Kept as raw text; no date parsing happens here.
	 */
	private String endTime;
	private String giftState;
	/**
	 * An int that defaults to 0 until set.
	 */
	private int residueNumToday;
	private String detailUrl;
	/**
	 * Defaults to false until setGet is called.
	 */
	private boolean get;
	private String giftKey;
	private String obtainTime;

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getGiftState() {
		return giftState;
	}

	public void setGiftState(String giftState) {
		this.giftState = giftState;
	}

	public void setResidueNumToday(int residueNumToday) {
		this.residueNumToday = residueNumToday;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public void setGet(boolean get) {
		this.get = get;
	}

	public String getGiftKey() {
		return giftKey;
	}

	public void setGiftKey(String giftKey) {
		this.giftKey = giftKey;
	}

	public String getObtainTime() {
		return obtainTime;
	}

	public void setObtainTime(String obtainTime) {
		this.obtainTime = obtainTime;
	}
}
