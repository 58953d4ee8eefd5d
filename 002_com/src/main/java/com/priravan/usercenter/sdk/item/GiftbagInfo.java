/*
 * Gift bag record that carries the gift's ids, names, text, key, icon, tag and counts, plus the
 * id, name, size, version and download URL of the app it belongs to. Its start and end times are
 * kept both as strings and as longs. It implements Android's Parcelable: writeToParcel writes
 * fields in one fixed order, and CREATOR reads them back in that same order into a fresh instance.
 * Because a Parcel holds values by position only, the two sequences must be changed together.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

public class GiftbagInfo implements Parcelable {

	/**
	 * First value written to and read from the parcel.
	 */
	private long giftId;// 礼包id
	private String gift_txt;
	private String giftName;// 礼包名称
	private String packagename;// 包名
	/**
	 * The string and long start and end times are separate fields; no code here derives one from
	 * the other, so they hold whatever each setter was given.
	 */
	private String startime_st;// 开始时间
	private String endtime_st;// 结束时间
	private long startime;// 开始时间
	private long endtime;// 结束时间
	private String giftdetails;// 礼包详情
	private String activationKey;// 礼包序列号
	private String useRange;// 礼包使用范围
	private String giftIcon;// 礼包icon
	private int giftTag;// 礼包状态
	/**
	 * allNumber and remainNumber are set independently; no code here keeps remainNumber within
	 * allNumber.
	 */
	private int allNumber;// 礼包总个数
	private int remainNumber;// 礼包剩余个数
	private long appSize;// 应用大小
	private String appName;// 应用名称
	private String appDownUrl;// 下载地址
	private String appVersionName;// 版本名
	private long appVersionCode;// 版本号
	private long appId;// app id

	/**
	 * Not among the values writeToParcel writes, so an instance rebuilt by CREATOR keeps the
	 * default 0 here.
	 */
	private long obtainTime;			//领取时间
	
	
	/**
	 * Last value in both the write and the read sequence.
	 */
	private String serviceId;//服务号id
	/**
	 * @return the serviceId
	 */
	public String getServiceId() {
		return serviceId;
	}
	/**
	 * @param serviceId the serviceId to set
	 */
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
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

	public String getGiftdetails() {
		return giftdetails;
	}

	public void setGiftdetails(String giftdetails) {
		this.giftdetails = giftdetails;
	}

	public String getActivationKey() {
		return activationKey;
	}

	public void setActivationKey(String activationKey) {
		this.activationKey = activationKey;
	}

	public String getUseRange() {
		return useRange;
	}

	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}

	public String getGiftIcon() {
		return giftIcon;
	}

	public void setGiftIcon(String giftIcon) {
		this.giftIcon = giftIcon;
	}

	public int getGiftTag() {
		return giftTag;
	}

	public void setGiftTag(int giftTag) {
		this.giftTag = giftTag;
	}

	public int getAllNumber() {
		return allNumber;
	}

	public void setAllNumber(int allNumber) {
		this.allNumber = allNumber;
	}

	public int getRemainNumber() {
		return remainNumber;
	}

	public void setRemainNumber(int remainNumber) {
		this.remainNumber = remainNumber;
	}

	public long getGiftId() {
		return giftId;
	}

	public void setGiftId(long giftId) {
		this.giftId = giftId;
	}

	public String getStartime_st() {
		return startime_st;
	}

	public void setStartime_st(String startime_st) {
		this.startime_st = startime_st;
	}

	public String getEndtime_st() {
		return endtime_st;
	}

	public void setEndtime_st(String endtime_st) {
		this.endtime_st = endtime_st;
	}

	public String getGift_txt() {
		return gift_txt;
	}

	public void setGift_txt(String gift_txt) {
		this.gift_txt = gift_txt;
	}

	public long getAppSize() {
		return appSize;
	}

	public void setAppSize(long appSize) {
		this.appSize = appSize;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppVersionName() {
		return appVersionName;
	}

	public void setAppVersionName(String appVersionName) {
		this.appVersionName = appVersionName;
	}

	public String getAppDownUrl() {
		return appDownUrl;
	}

	public void setAppDownUrl(String appDownUrl) {
		this.appDownUrl = appDownUrl;
	}

	public long getAppVersionCode() {
		return appVersionCode;
	}

	public void setAppVersionCode(long appVersionCode) {
		this.appVersionCode = appVersionCode;
	}

	public long getAppId() {
		return appId;
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	
	
	
	@Override
	public int describeContents() {
		// Returning 0 declares that the parcelled contents include no file descriptors.
		return 0;
	}

	public long getObtainTime() {
		return obtainTime;
	}
	public void setObtainTime(long obtainTime) {
		this.obtainTime = obtainTime;
	}
	/**
	 * Writes 22 values in declaration-like order, with no names or tags. If one write is moved,
	 * say a long swapped with a string, createFromParcel reads the wrong type at that slot and
	 * every later value shifts.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.giftId);
		dest.writeString(this.gift_txt);
		dest.writeString(this.giftName);
		dest.writeString(this.packagename);
		dest.writeString(this.startime_st);
		dest.writeString(this.endtime_st);
		// The two long times follow the two time strings; createFromParcel reads them at the same
		// positions.
		dest.writeLong(this.startime);
		dest.writeLong(this.endtime);
		dest.writeString(this.giftdetails);
		dest.writeString(this.activationKey);
		dest.writeString(this.useRange);
		dest.writeString(this.giftIcon);
		// Tag and counts go out as ints, so they must be read back with readInt, not readLong.
		dest.writeInt(this.giftTag);
		dest.writeInt(this.allNumber);
		dest.writeInt(this.remainNumber);
		dest.writeLong(this.appSize);
		dest.writeString(this.appName);
		dest.writeString(this.appDownUrl);
		dest.writeString(this.appVersionName);
		dest.writeLong(this.appVersionCode);
		dest.writeLong(this.appId);
		dest.writeString(this.serviceId);
	}
	
	/**
	 * Android rebuilds Parcelable objects through a public static field with this exact name, so
	 * it cannot be renamed.
	 */
	public static final Parcelable.Creator<GiftbagInfo> CREATOR = new Parcelable.Creator<GiftbagInfo>(){   
        @Override   
        public GiftbagInfo createFromParcel(Parcel in) {   
        	// Builds through the no-arg constructor and setters, reading each value in exactly the
        	// order writeToParcel wrote it.
        	GiftbagInfo info = new GiftbagInfo();   
        	info.setGiftId(in.readLong());
        	info.setGift_txt(in.readString());
        	info.setGiftName(in.readString());
        	info.setPackagename(in.readString());
        	info.setStartime_st(in.readString());
        	info.setEndtime_st(in.readString());
        	info.setStartime(in.readLong());
        	info.setEndtime(in.readLong());
        	info.setGiftdetails(in.readString());
        	info.setActivationKey(in.readString());
        	info.setUseRange(in.readString());
        	info.setGiftIcon(in.readString());
        	info.setGiftTag(in.readInt());
        	info.setAllNumber(in.readInt());
        	info.setRemainNumber(in.readInt());
        	info.setAppSize(in.readLong());
        	info.setAppName(in.readString());
        	info.setAppDownUrl(in.readString());
        	info.setAppVersionName(in.readString());
        	info.setAppVersionCode(in.readLong());
        	info.setAppId(in.readLong());   
        	info.setServiceId(in.readString());
            return info;   
        }  

        @Override  
        public GiftbagInfo[] newArray(int size) {   
            // Returns an array of the requested size with every slot null, for Parcel to fill when
            // reading typed arrays.
            return new GiftbagInfo[size];   
        }    
    };
 

	@Override
	public String toString() {
		// Lists the fields from giftId through appId; serviceId and obtainTime are not included in
		// the text.
		return "GiftbagInfo [giftId=" + giftId + ", gift_txt=" + gift_txt
				+ ", giftName=" + giftName + ", packagename=" + packagename
				+ ", startime_st=" + startime_st + ", endtime_st=" + endtime_st
				+ ", startime=" + startime + ", endtime=" + endtime
				+ ", giftdetails=" + giftdetails + ", activationKey="
				+ activationKey + ", useRange=" + useRange + ", giftIcon="
				+ giftIcon + ", giftTag=" + giftTag + ", allNumber="
				+ allNumber + ", remainNumber=" + remainNumber + ", appSize="
				+ appSize + ", appName=" + appName + ", appDownUrl="
				+ appDownUrl + ", appVersionName=" + appVersionName
				+ ", appVersionCode=" + appVersionCode + ", appId=" + appId
				+ "]";
	}
	 
	
}
