/*
 * Lazily created, process-wide holder of account binding data (id, mLogPsw, mLoginName, type, game
 * name, uid, param). getIntance returns the same object to all callers, so values set by one
 * screen stay visible to later ones until overwritten.
 */
package com.priravan.usercenter.sdk.item;

public class BindUpdateAccountInfo {

	private static BindUpdateAccountInfo instance;

	/**
	 * Only creation is synchronized; field reads and writes are not.
	 */
	public static synchronized BindUpdateAccountInfo getIntance() {
		if (instance == null) {
			instance = new BindUpdateAccountInfo();
		}
		return instance;
	}

	/**
	 * Every field is a String and starts as null.
	 */
	private String id;
	private String mLogPsw;
	private String mLoginName;
	private String type;
	private String gameName;
	private String uid;
	private String param;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getmLogPsw() {
		return mLogPsw;
	}

	public void setmLogPsw(String mLogPsw) {
		this.mLogPsw = mLogPsw;
	}

	public String getmLoginName() {
		return mLoginName;
	}

	public void setmLoginName(String mLoginName) {
		this.mLoginName = mLoginName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}
}
