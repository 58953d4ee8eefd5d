/*
 * Plain mutable holder for one recommended app entry: two long ids, a name, a page string, an int
 * order value, and download and icon URL strings. Each field has a getter and setter with no
 * checks, so strings stay null and numbers zero until set.
 */
package com.priravan.usercenter.sdk.item;

public class RecommendAppInfo {

	private long adId;
	private long appId;
	private String appName;
	private String appPage;
	private int apporder;
	private String downUrl;
	private String iconUrl;

	public long getAdId() {
		return adId;
	}

	public void setAdId(long adId) {
		this.adId = adId;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppPage() {
		return appPage;
	}

	public void setAppPage(String appPage) {
		this.appPage = appPage;
	}

	public int getApporder() {
		return apporder;
	}

	public void setApporder(int apporder) {
		this.apporder = apporder;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
}
