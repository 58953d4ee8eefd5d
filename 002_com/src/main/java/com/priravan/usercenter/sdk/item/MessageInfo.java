/*
 * Carries one message between server parsing, MsgDB and the message list. MsgDB reads different
 * fields for personal and game messages, and when loading it fills only the columns its query
 * selects.
 */
package com.priravan.usercenter.sdk.item;

public class MessageInfo {

	/**
	 * On save, MsgDB stores this as the personal message's msgid; after queryMessages it holds the
	 * SQLite rowid that updateMessage and deleteMessage use.
	 */
	private long id;
	private String title;
	private String detail;
	private String detail_url;
	private String begin_time;
	private String end_time;
	private String from_id;
	/**
	 * Written to the uid column for personal messages only.
	 */
	private String to_id;
	/**
	 * '0' in the stored appkey column makes a row match every app key in MsgDB queries.
	 */
	private String appkeys;
	private String summary;
	private long updtime;
	private String titleColor;
	/**
	 * Used instead of id as msgid for game messages, and as the key for replacing them.
	 */
	private String releaseId;
	private int istop;
	/**
	 * Stored for game messages and returned by getGameMSgId as the version text.
	 */
	private int var;
	/**
	 * 1 makes saveGameMsgInfo delete the stored copy and insert nothing.
	 */
	private int del_flg;
	/**
	 * 0 means unread; updateMessage writes only this field back.
	 */
	private int is_read;
	private boolean is_del;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}

	public String getTo_id() {
		return to_id;
	}

	public void setTo_id(String to_id) {
		this.to_id = to_id;
	}

	public String getAppkeys() {
		return appkeys;
	}

	public void setAppkeys(String appkeys) {
		this.appkeys = appkeys;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public long getUpdtime() {
		return updtime;
	}

	public void setUpdtime(long updtime) {
		this.updtime = updtime;
	}

	public String getTitleColor() {
		return titleColor;
	}

	public void setTitleColor(String titleColor) {
		this.titleColor = titleColor;
	}

	public String getReleaseId() {
		return releaseId;
	}

	public void setReleaseId(String releaseId) {
		this.releaseId = releaseId;
	}

	public int getIstop() {
		return istop;
	}

	public void setIstop(int istop) {
		this.istop = istop;
	}

	public int getVar() {
		return var;
	}

	public void setVar(int var) {
		this.var = var;
	}

	public int getDel_flg() {
		return del_flg;
	}

	public void setDel_flg(int del_flg) {
		this.del_flg = del_flg;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public boolean getIs_del() {
		return is_del;
	}

	public void setIs_del(boolean is_del) {
		this.is_del = is_del;
	}
}
