/*
 * Holds the CP settings (app key, secret, channel, game name and feature flags) and carries them
 * between Android components as a Parcelable. Getters cover all eight fields, but setters exist
 * only for the first five, so gameType, bindAccount and rank change only when CREATOR rebuilds an
 * object from a Parcel. writeToParcel and createFromParcel must keep the same field order and
 * types, or every later field is misread.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CPInfo implements Parcelable{
	String appKey = "";
	String secret = "";
	/**
	 * Channel starts with a fixed name until setChannel or a parcel replaces it; the other strings
	 * start empty rather than null.
	 */
	String channel = "Anzhi";
	String gameName  = "";
	boolean openOfficialLogin = false;
	int gameType = 0;
	boolean bindAccount = false;
	boolean rank = false;
	
	
	public String getAppKey() {
		return appKey;
	}

	public String getSecret() {
		return secret;
	}

	public String getChannel() {
		return channel;
	}

	public String getGameName() {
		return gameName;
	}

	public boolean isOpenOfficialLogin() {
		return openOfficialLogin;
	}

	public int getGameType() {
		return gameType;
	}

	public boolean isBindAccount() {
		return bindAccount;
	}

	public boolean isRank() {
		return rank;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}


	public void setSecret(String secret) {
		this.secret = secret;
	}


	public void setChannel(String channel) {
		this.channel = channel;
	}


	public void setGameName(String gameName) {
		this.gameName = gameName;
	}


	public void setOpenOfficialLogin(boolean openOfficialLogin) {
		this.openOfficialLogin = openOfficialLogin;
	}


	@Override
	public String toString() {
		return "CPInfo [appKey=" + appKey + ", secret=" + secret
				+ ", channel=" + channel + ", gameName=" + gameName
				+ ", openOfficialLogin=" + openOfficialLogin + "]";
	}
	
	/**
	 * No file descriptors are written, so no special content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dist, int flag) {
		dist.writeString(appKey);
		dist.writeString(secret);
		dist.writeString(channel);//渠道
		dist.writeString(gameName);//游戏名称
		// Each flag is written as a byte, 1 for true and 0 for false; the reader treats any
		// nonzero byte as true.
		byte tmpb = (byte)(openOfficialLogin?1:0);
		dist.writeByte(tmpb);
		dist.writeInt(gameType);
		dist.writeByte((byte) (bindAccount ? 1 : 0));
		dist.writeByte((byte) (rank ? 1 : 0));
	}

	public static final Parcelable.Creator<CPInfo> CREATOR = new Creator<CPInfo>() {
		@Override
		public CPInfo createFromParcel(Parcel source) {
			CPInfo c = new CPInfo();
			c.appKey = source.readString();
			c.secret = source.readString();
			c.channel = source.readString();
			c.gameName = source.readString();
			byte tmpb = source.readByte();
			c.openOfficialLogin = (tmpb!=0);
			c.gameType = source.readInt();
			c.bindAccount = source.readByte() != 0;
			c.rank = source.readByte() != 0;
			return c;
		}

		@Override
		public CPInfo[] newArray(int size) {
			return new CPInfo[size];
		}
	};
}
