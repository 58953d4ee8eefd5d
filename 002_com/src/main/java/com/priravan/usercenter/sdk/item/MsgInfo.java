/*
 * Plain data for a message record: content, flag, ids, uid, app id, and begin and end times. All
 * are held as strings and nothing is parsed or checked, so times and ids arrive exactly as set.
 */
package com.priravan.usercenter.sdk.item;

public class MsgInfo {

	private String content;
	private String msgflag;
	private String msgId;
	/**
	 * No order between beginTime and endTime is enforced.
	 */
	private String endTime;
	private String uid;
	private String appId;
	private String beginTime;
	/**
	 * Named repleaseId, with getter and setter spelled to match, and callers must use those names.
	 */
	private String repleaseId;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMsgflag() {
		return msgflag;
	}

	public void setMsgflag(String msgflag) {
		this.msgflag = msgflag;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getRepleaseId() {
		return repleaseId;
	}

	public void setRepleaseId(String repleaseId) {
		this.repleaseId = repleaseId;
	}
}
