/*
 * Mutable record for one advertisement, set and read only through plain accessors with no
 * validation. It holds a numeric type and id, a start and end time as longs, a jump URL with a
 * numeric URL type, a picture and a description.
 */
package com.priravan.usercenter.sdk.item;

public class AdvertInfo {
	private int adType;//广告类型
	private long adId;//广告id
	private long starttime;//开始时间
	private long endtime;//结束时间
	private String adOpenUrl;//跳转URL
	private int AdOpenUrlType;//跳转url类型
	private String ad_picture;//广告图片
	private String title;//广告描述
	public int getAdType() {
		return adType;
	}
	public void setAdType(int adType) {
		this.adType = adType;
	}
	public long getAdId() {
		return adId;
	}
	public void setAdId(long adId) {
		this.adId = adId;
	}
	public long getStarttime() {
		return starttime;
	}
	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}
	public long getEndtime() {
		return endtime;
	}
	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
	public String getAdOpenUrl() {
		return adOpenUrl;
	}
	public void setAdOpenUrl(String adOpenUrl) {
		this.adOpenUrl = adOpenUrl;
	}
	public int getAdOpenUrlType() {
		return AdOpenUrlType;
	}
	public void setAdOpenUrlType(int adOpenUrlType) {
		// The parameter differs from the field only in the case of its first letter, so the bare
		// name on the left is the field and the assignment reaches it without this.
		AdOpenUrlType = adOpenUrlType;
	}
	public String getAd_picture() {
		return ad_picture;
	}
	public void setAd_picture(String ad_picture) {
		this.ad_picture = ad_picture;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
