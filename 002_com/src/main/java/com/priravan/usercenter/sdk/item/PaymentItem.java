/*
 * Parcelable holder of a payment choice (which, money, description and callback info), filled
 * through setters so it can be written to a Parcel.
 */
package com.priravan.usercenter.sdk.item;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentItem implements Parcelable {

	private int which;
	/**
	 * A float, so amounts such as 0.1 are stored approximately.
	 */
	private float money;
	private String desc;
	private String callBackInfo;

	public int getWhich() {
		return which;
	}

	public void setWhich(int which) {
		this.which = which;
	}

	public float getMoney() {
		return money;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCallBackInfo() {
		return callBackInfo;
	}

	public void setCallBackInfo(String callBackInfo) {
		this.callBackInfo = callBackInfo;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the parcel format; the Creator reads the same four fields in this
		// order, and any mismatch would shift every later value.
		dest.writeInt(which);
		dest.writeFloat(money);
		dest.writeString(desc);
		dest.writeString(callBackInfo);
	}

	public static final Parcelable.Creator<PaymentItem> CREATOR = new Creator<PaymentItem>() {
		public PaymentItem createFromParcel(Parcel source) {
			// Built with the default constructor and filled directly, which works because the
			// Creator sits inside this class and can reach its private fields.
			PaymentItem p = new PaymentItem();
			p.which = source.readInt();
			p.money = source.readFloat();
			p.desc = source.readString();
			p.callBackInfo = source.readString();
			return p;
		}

		public PaymentItem[] newArray(int size) {
			return new PaymentItem[size];
		}
	};
}
