/*
 * Plain holder of public, mutable fields for a plug-in user's account and contact details and the
 * bank card they currently use.
 */
package com.unionpay.upomp.tbow.utils;

/** 插件用户及其当前银行卡的数据 */
public class UPay_User {
	public String Name, MobileNumber, MobileMac, ValidateCode, Email, Welcome, SecureQuestion, Answer,
			NewMobileNumber, bindcardMobileNum, panType, panTypeName, panDate, isDefault, bindId, panBank,
			balance, cardError;
	public char[] Password, NewPassword, oldPass, newPass, newPassAgain, pan, cardPass, cvn2;
	public boolean isBindCardSuccess;
}
