/*
 * Mutable holder for a user's in-game profile: app name, game area, role, nickname, level and
 * memo. All six are strings with plain getters and setters and no validation, so each stays null
 * until set and the level is kept as text rather than a number.
 */
package com.priravan.usercenter.sdk.item;

public class UserGameInfo {

	private String appName;
	private String gameArea;
	private String userRole;
	private String nickName;
	private String gameLevel;
	private String memo;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getGameArea() {
		return gameArea;
	}

	public void setGameArea(String gameArea) {
		this.gameArea = gameArea;
	}

	public String getUserRole() {
		return userRole;
	}

	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getGameLevel() {
		return gameLevel;
	}

	public void setGameLevel(String gameLevel) {
		this.gameLevel = gameLevel;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}
