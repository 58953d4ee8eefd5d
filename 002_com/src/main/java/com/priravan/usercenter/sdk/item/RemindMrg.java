/*
 * Pairs a text entry with a checked flag, exposed both as public fields and as getters.
 */
package com.priravan.usercenter.sdk.item;

public class RemindMrg {
	public String st;
	public boolean check;
	
	public RemindMrg(String st, Boolean b) {
		this.st = st;
		this.check = b;
	}
	
	public boolean isCheck() {
		return check;
	}
	
	public String getSt() {
		return st;
	}
}
