/*
 * Update description that travels between Android components as a Parcelable. writeToParcel writes
 * the eight fields in a fixed order, and CREATOR reads them back in that same order into a new
 * instance. Only updateType has a setter, so the other fields can be filled only by reading a
 * parcel.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateInfo implements Parcelable {

	private String appName;
	private String versionName;
	private int updateType;
	private long updateSize;
	private long incUpdateSize;
	private String updateTip;
	private String updateUrl;
	private String incUpdateUrl;

	public String getAppName() {
		return appName;
	}

	public String getVersionName() {
		return versionName;
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public long getUpdateSize() {
		return updateSize;
	}

	public long getIncUpdateSize() {
		return incUpdateSize;
	}

	public String getUpdateTip() {
		return updateTip;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public String getIncUpdateUrl() {
		return incUpdateUrl;
	}

	/**
	 * No file descriptors are among the written fields, so no content flags are reported.
	 */
	public int describeContents() {
		return 0;
	}

	/**
	 * This write order must match the read order in createFromParcel exactly; adding, removing or
	 * reordering a field on one side only would shift every later read.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(appName);
		dest.writeString(versionName);
		dest.writeInt(updateType);
		dest.writeLong(updateSize);
		dest.writeLong(incUpdateSize);
		dest.writeString(updateTip);
		dest.writeString(updateUrl);
		dest.writeString(incUpdateUrl);
	}

	public static final Parcelable.Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
		public UpdateInfo createFromParcel(Parcel source) {
			UpdateInfo u = new UpdateInfo();
			u.appName = source.readString();
			u.versionName = source.readString();
			u.updateType = source.readInt();
			u.updateSize = source.readLong();
			u.incUpdateSize = source.readLong();
			u.updateTip = source.readString();
			u.updateUrl = source.readString();
			u.incUpdateUrl = source.readString();
			return u;
		}

		public UpdateInfo[] newArray(int size) {
			return new UpdateInfo[size];
		}
	};
}
