package com.priravan.usercenter.sdk.item;

/**
 * 排名列表项
 */
public class RankItem {
	
	private String		nickName;		// 用户昵称
	private String		loginName;		// 用户登录名
	/**
	 * Boxed Long, so it stays null when unset; unboxing it into a long then throws
	 * NullPointerException, and toString prints "null".
	 */
	private Long	gameScore;	// 游戏分数
	/**
	 * Plain ints default to 0 when unset, and nothing relates rankLevel to lastRank here.
	 */
	private int			rankLevel;		// 当前排名
	private int			lastRank;	// 上次排名
	private String		descript;		// 描述

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName
	 *            the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * @return the gameScore
	 */
	public Long getGameScore() {
		return gameScore;
	}

	/**
	 * @param gameScore
	 *            the gameScore to set
	 */
	public void setGameScore(Long gameScore) {
		this.gameScore = gameScore;
	}

	/**
	 * @return the rankLevel
	 */
	public int getRankLevel() {
		return rankLevel;
	}

	/**
	 * @param rankLevel
	 *            the rankLevel to set
	 */
	public void setRankLevel(int rankLevel) {
		this.rankLevel = rankLevel;
	}

	/**
	 * @return the lastRank
	 */
	public int getLastRank() {
		return lastRank;
	}

	/**
	 * @param lastRank
	 *            the lastRank to set
	 */
	public void setLastRank(int lastRank) {
		this.lastRank = lastRank;
	}


	@Override
	public String toString() {
		// String concatenation prints unset fields as "null" instead of throwing, and shows zero
		// for unset ranks.
		return "RankItem [nickName=" + nickName + ", loginName="
				+ loginName + ", gameScore=" + gameScore + ", rankLevel="
				+ rankLevel + ", lastRank=" + lastRank + ", descript="
				+ descript + "]";
	}

	/**
	 * @return the descript
	 */
	public String getDescript() {
		return descript;
	}

	/**
	 * @param descript the descript to set
	 */
	public void setDescript(String descript) {
		this.descript = descript;
	}

}
