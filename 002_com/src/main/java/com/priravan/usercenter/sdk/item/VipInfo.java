/*
 * Mutable record of a user's VIP state. It holds a nickname, an int VIP flag, two URLs, standard
 * and current amounts as strings, a customer-service phone string, and a boolean recording whether
 * a network request has already filled it.
 */
package com.priravan.usercenter.sdk.item;

/**
 * vip 信息
 */
public class VipInfo {
	private String nick; // 用户名
	/**
	 * Stored as an int, not a boolean, and passed through unchecked, so any value the setter
	 * receives is kept.
	 */
	private int isVip;
	private String vipWelfareUrl;
	private String hearUrl;
	/**
	 * Amounts are kept as strings; no arithmetic or parsing happens here.
	 */
	private String standardAmount;// 标准方案
	private String currentAmount;// 当前方案
	private String connection;// 联系客服电话
	/**
	 * Defaults to false on a new instance and changes only through setConnectioned.
	 */
	private boolean isConnectioned;// 是否已联网

	public String getStandardAmount() {
		return standardAmount;
	}

	public void setStandardAmount(String standardAmount) {
		this.standardAmount = standardAmount;
	}

	public String getCurrentAmount() {
		return currentAmount;
	}

	public void setCurrentAmount(String currentAmount) {
		this.currentAmount = currentAmount;
	}

	public String getConnection() {
		return connection;
	}

	public void setConnection(String connection) {
		this.connection = connection;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getVipWelfareUrl() {
		return vipWelfareUrl;
	}

	public void setVipWelfareUrl(String vipWelfareUrl) {
		this.vipWelfareUrl = vipWelfareUrl;
	}

	public String getHearUrl() {
		return hearUrl;
	}

	public void setHearUrl(String hearUrl) {
		this.hearUrl = hearUrl;
	}

	/**
	 * 返回是否已联网请求过
	 */
	public boolean isConnectioned() {
		return isConnectioned;
	}

	/**
	 * The setter drops the is prefix while the getter keeps it, following the JavaBean naming for
	 * boolean properties.
	 */
	public void setConnectioned(boolean isConnectioned) {
		this.isConnectioned = isConnectioned;
	}

}
