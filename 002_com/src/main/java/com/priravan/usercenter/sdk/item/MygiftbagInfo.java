/*
 * Lighter gift record holding a name, long start and end times, an activation key, an icon and a
 * validity text. It has only plain getters and setters, with no Parcelable support and no checks.
 */
package com.priravan.usercenter.sdk.item;

public class MygiftbagInfo  {

	private String giftName;// 礼包名称
	private long startime;// 开始时间
	private long endtime;// 结束时间
	private String activationKey;// 礼包序列号
	private String giftIcon;// 礼包icon
	/**
	 * Kept as free text beside the long times; no code here computes it from startime or endtime.
	 */
	private String validtime;

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public long getStartime() {
		return startime;
	}

	public void setStartime(long startime) {
		this.startime = startime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public String getActivationKey() {
		return activationKey;
	}

	public void setActivationKey(String activationKey) {
		this.activationKey = activationKey;
	}

	public String getGiftIcon() {
		return giftIcon;
	}

	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}

	public String getValidtime() {
		return validtime;
	}

	public void setValidtime(String validtime) {
		this.validtime = validtime;
	}

}
