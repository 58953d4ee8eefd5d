/*
 * Mutable holder of six string fields for one strategy entry. Every field has a setter and all but
 * id have a getter, so id can be written here but not read back through this class.
 */
package com.priravan.usercenter.sdk.item;

public class StrategyInfo {

	private String id;
	private String title;
	private String url;
	private String content;
	/**
	 * Kept as a String, so no numeric parsing or range check applies to the browse count.
	 */
	private String browseNumber;
	private String time;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getBrowseNumber() {
		return browseNumber;
	}

	public void setBrowseNumber(String browseNumber) {
		this.browseNumber = browseNumber;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
