/*
 * When the dialog is cancelled, stops the progress display first and then marks myUPayObject as
 * cancelled by the user through isMyCancel.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;

final class NetConnectCancelListener implements DialogInterface.OnCancelListener
{
	private NetConnectActivity owner;

	NetConnectCancelListener(NetConnectActivity simpleNetHelper)
	{
		owner = simpleNetHelper;
	}

	public final void onCancel(DialogInterface dialogInterface)
	{
		owner.netConnectProgressCancel();
		owner.myUPayObject.isMyCancel = true;
	}
}
