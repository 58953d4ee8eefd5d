/*
 * Plain holder for one obtained gift bag: user and gift ids, the gift's name, description and key,
 * and when it was obtained, all kept as strings with no checks.
 */
package com.priravan.usercenter.sdk.item;

public class ObtainGiftbagInfo {
	private String Uid;
	private String Gid;
	private String giftDesc;
	/**
	 * Kept as text exactly as set; nothing here parses or checks its format.
	 */
	private String obtainTime;
	private String giftKey;
	private String giftName;

	public String getUid() {
		return Uid;
	}

	public void setUid(String uid) {
		Uid = uid;
	}

	public String getGid() {
		return Gid;
	}

	public void setGid(String gid) {
		Gid = gid;
	}

	public String getGiftDesc() {
		return giftDesc;
	}

	public void setGiftDesc(String giftDesc) {
		this.giftDesc = giftDesc;
	}

	public String getObtainTime() {
		return obtainTime;
	}

	public void setObtainTime(String obtainTime) {
		this.obtainTime = obtainTime;
	}

	public String getGiftKey() {
		return giftKey;
	}

	public void setGiftKey(String giftKey) {
		this.giftKey = giftKey;
	}

	public String getGiftName() {
		return giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

}
