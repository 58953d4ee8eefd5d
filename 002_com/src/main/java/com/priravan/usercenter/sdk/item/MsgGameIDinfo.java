/*
 * Plain holder pairing a message id with its version string; both stay null until set.
 */
package com.priravan.usercenter.sdk.item;

/**
 * 存储游戏内具体信息版本号
 *
 */
public class MsgGameIDinfo {


	private String MsgId;
	private String MsgVersion;

	public String getMsgId() {
		return MsgId;
	}

	public void setMsgId(String msgId) {
		MsgId = msgId;
	}

	public String getMsgVersion() {
		return MsgVersion;
	}

	public void setMsgVersion(String msgVersion) {
		MsgVersion = msgVersion;
	}

}
