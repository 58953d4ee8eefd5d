/*
 * Plain data for one gift's details: ids, icon, title, deadline, state, counts, description,
 * validity, use method and range, app name, download URL and activation key. Every accessor reads
 * or writes its field directly, so nothing is validated, derived or copied.
 */
package com.priravan.usercenter.sdk.item;

public class GiftDetailsInfo {

	/**
	 * A long here, while GameGiftBag holds giftId as a String, so converting between them needs
	 * parsing.
	 */
	private long giftId;
	private String iconUrl;
	private String title;
	/**
	 * deadline and validTime are kept as raw strings with no date parsing.
	 */
	private String deadline;
	private String state;
	/**
	 * remainNum and totalNum are independent ints; nothing keeps remainNum within 0 to totalNum.
	 */
	private int remainNum;
	private int totalNum;
	private String detail;
	private String validTime;
	private String useMethod;
	private String useRange;
	private String appName;
	/**
	 * A long that defaults to 0 until set.
	 */
	private long appId;
	private String downUrl;
	/**
	 * Null until set, like every String field here.
	 */
	private String activitionKey;

	public long getGiftId() {
		return giftId;
	}

	public void setGiftId(long giftId) {
		this.giftId = giftId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	public String getUseMethod() {
		return useMethod;
	}

	public void setUseMethod(String useMethod) {
		this.useMethod = useMethod;
	}

	public String getUseRange() {
		return useRange;
	}

	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getActivitionKey() {
		return activitionKey;
	}

	public void setActivitionKey(String activitionKey) {
		this.activitionKey = activitionKey;
	}
}
