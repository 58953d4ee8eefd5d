/*
 * Plain data holding an interval and a times count as ints, and a message address and content as
 * strings; the ints default to 0 until set.
 */
package com.priravan.usercenter.sdk.item;

public class MsgRegisterInfo {

	private int interval;
	private String msg_address;
	private String msg_content;
	/**
	 * There is no range check, so zero or negative values pass through.
	 */
	private int times;

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public String getMsg_address() {
		return msg_address;
	}

	public void setMsg_address(String msg_address) {
		this.msg_address = msg_address;
	}

	public String getMsg_content() {
		return msg_content;
	}

	public void setMsg_content(String msg_content) {
		this.msg_content = msg_content;
	}

	public int getTimes() {
		return times;
	}

	public void setTimes(int times) {
		this.times = times;
	}
}
