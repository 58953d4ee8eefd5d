/*
 * Mutable holder for a logged-in account: identity and session strings, a login time, profile
 * fields and a decoded avatar Bitmap. The nested comparator orders accounts by loginTime, newest
 * first. tel, email and uid are public and also have accessors. points, honor and level have only
 * setters, so they cannot be read back through this class. lastlongtime, location and loginTpye
 * have only getters and are not assigned anywhere in this class, so they keep their default
 * values.
 */
package com.priravan.usercenter.sdk.item;

import android.graphics.Bitmap;

import java.util.Comparator;

public class UserInfo {

	public String tel;
	public String email;
	public String uid;
	private String loginName;
	private String sid;
	private String userToken;
	private long loginTime;
	private int state;
	private String image;
	/**
	 * The decoded avatar is kept in memory next to the image string field.
	 */
	private Bitmap imageHeader;
	private String nickname;
	private int azmoney;
	private int sex;
	private String birthday;
	private String address;
	private String star;
	private String msn;
	private String points;
	private String honor;
	private String level;
	private int vip;
	private String lastlongtime;
	private String location;
	private int loginTpye;

	/** Newest login first. */
	public static class LoginTimecomparator implements Comparator<UserInfo> {
		public int compare(UserInfo a, UserInfo b) {
			// Long.compare avoids the overflow that casting a difference of two longs to int could
			// give. The arguments are swapped for descending order, so loginTime 200 sorts before
			// 100.
			return Long.compare(b.loginTime, a.loginTime);
		}
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public long getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(long loginTime) {
		this.loginTime = loginTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Bitmap getImageHeader() {
		return imageHeader;
	}

	public void setImageHeader(Bitmap imageHeader) {
		this.imageHeader = imageHeader;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getAzmoney() {
		return azmoney;
	}

	public void setAzmoney(int azmoney) {
		this.azmoney = azmoney;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getMsn() {
		return msn;
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	public String getLastlongtime() {
		return lastlongtime;
	}

	public String getLocation() {
		return location;
	}

	public int getLoginTpye() {
		return loginTpye;
	}
}
