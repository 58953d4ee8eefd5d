/*
 * Parcelable holder of a notice's id, content and detail URL; these are set only through the
 * constructor, since there are no setters.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

public class Notice implements Parcelable {

	private String id;
	private String content;
	private String detailUrl;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public Notice(String id, String content, String detailUrl) {
		this.id = id;
		this.content = content;
		this.detailUrl = detailUrl;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Write order is id, content, detailUrl, and createFromParcel must read in the same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(content);
		dest.writeString(detailUrl);
	}

	public static final Parcelable.Creator<Notice> CREATOR = new Creator<Notice>() {
		public Notice createFromParcel(Parcel source) {
			// Java evaluates arguments left to right, so the three reads land in id, content and
			// detailUrl.
			return new Notice(source.readString(), source.readString(), source.readString());
		}

		public Notice[] newArray(int size) {
			return new Notice[size];
		}
	};
}
