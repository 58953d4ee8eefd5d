/*
 * Holds one notice's id, version, title, summary, detail, detail URL and time as strings. It also
 * keeps a static ISSHOWNOTICE flag and a shared instance returned by getInstance. check reports
 * whether this object has every field filled.
 */
package com.priravan.usercenter.sdk.item;

import android.text.TextUtils;

public class NoticeContentInfo {
	
	public static boolean ISSHOWNOTICE = false;
	private String noticeID;
	private String NoticeVersion;
	private String title;
	private String summary;
	private String detail;
	private String detailUtrl;
	private String time;
	public static NoticeContentInfo info;

	/**
	 * Returns true only if the argument is non-null and all seven of this object's fields are
	 * non-empty; it never reads the argument's own fields. For example, a notice with every field
	 * set except time gives false.
	 */
	public Boolean check(NoticeContentInfo info) {

		if (null != info && isEmpty(noticeID)  && isEmpty(NoticeVersion) && isEmpty(title) && 
				isEmpty(summary) && isEmpty(detail) && isEmpty(detailUtrl) && isEmpty(time))
			
			return true;
		return false;

	}

	// 字符串不为空时返回true
	private Boolean isEmpty(String string) {
		if (!TextUtils.isEmpty(string)) {
			return true;
		}
		return false;
	}

	/**
	 * Created on the first call and reused afterwards; nothing here clears or replaces it.
	 */
	public static NoticeContentInfo getInstance() {
		if (null == info) {

			info = new NoticeContentInfo();

		}

		return info;

	}

	public String getNoticeID() {
		return noticeID;
	}

	public void setNoticeID(String noticeID) {
		this.noticeID = noticeID;
	}

	
	public String getNoticeVersion() {
		return NoticeVersion;
	}

	public void setNoticeVersion(String noticeVersion) {
		NoticeVersion = noticeVersion;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetailUtrl() {
		return detailUtrl;
	}

	public void setDetailUtrl(String detailUtrl) {
		this.detailUtrl = detailUtrl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
