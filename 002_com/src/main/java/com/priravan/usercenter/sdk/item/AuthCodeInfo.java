/*
 * Plain holder for a verification step's tel, email, type, valid code and login name, all strings
 * stored without checks.
 */
package com.priravan.usercenter.sdk.item;

public class AuthCodeInfo {

	private String tel;
	private String email;
	private String type;
	/**
	 * TelBindTask sends this value with the bind request alongside the newly typed code.
	 */
	private String validCode;
	private String loginName;

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValidCode() {
		return validCode;
	}

	public void setValidCode(String validCode) {
		this.validCode = validCode;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}
