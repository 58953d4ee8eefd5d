/*
 * Serializable holder for one bound bank card: type code, issuing bank id and name, card number,
 * bound mobile number, default flag and binding id, with plain getters and setters. The card
 * number is kept as a char array, the same type the char[] methods of PinBlockUtil accept.
 */
package com.unionpay.upomp.tbow.utils;

import java.io.Serializable;

public class UPay_BankCard implements Serializable {

	/**
	 * panType is meant to hold one of these three codes; the setter does not check the value it
	 * receives.
	 */
	public static final String PanType_JieJiKa = "00";			// 卡类型 借记卡
	public static final String PanType_XinYongKa = "01";		// 卡类型 信用卡
	public static final String PanType_ChuZhiKa = "02";			// 卡类型 储值卡

	public String panType;		// 卡类型 00：借记卡；01：信用卡；02：储值卡
	public String panBankId = "";// 卡所属开户行标识
	public String panBank = "";	// 卡所属银行名称
	public char pan[];			// 卡号
	public String mobileNumber; // 银联卡绑定手机号
	public String isDefault;	// 是否默认卡
	public String bindId;		// 绑定银行卡协议号


	public String getBindId() {
        return bindId;
    }
    public void setBindId(String bindId) {
        this.bindId = bindId;
    }
    public String getPanType() {
		return panType;
	}
	public void setPanType(String panType) {
		this.panType = panType;
	}
	public String getPanBankId() {
		return panBankId;
	}
	public void setPanBankId(String panBankId) {
		this.panBankId = panBankId;
	}
	public String getPanBank() {
		return panBank;
	}
	public void setPanBank(String panBank) {
		this.panBank = panBank;
	}
	/**
	 * Returns the internal array, so changes made by the caller alter this card's number.
	 */
	public char[] getPan() {
		return pan;
	}
	/**
	 * Keeps the caller's array itself, so clearing or changing it later also changes this card's
	 * number.
	 */
	public void setPan(char pan[]) {
		this.pan = pan;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
	public String getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
}
