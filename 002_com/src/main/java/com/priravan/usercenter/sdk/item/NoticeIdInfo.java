/*
 * Plain holder for a notice id and its version string; unlike NoticeContentInfo it carries no
 * notice content and no shared instance.
 */
package com.priravan.usercenter.sdk.item;

/**
 * 存储公告ID及版本号
 *
 */
public class NoticeIdInfo {

	
	private String noticeID;
	private String NoticeVersion;
	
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

	
}
