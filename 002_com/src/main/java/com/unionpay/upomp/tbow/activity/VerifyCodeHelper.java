/*
 * Runs an image verify code that uses an input field, an image and a progress bar inside a
 * BaseTabActivity. onStart begins a UPay_5_10_Image_Checkout_Code request and shows the progress
 * bar. setFinishURL then fetches the image with VerifyCodeLoadTask and ends the activity's
 * progress, and onClosed restores the image. isVerifyCodeLoading stops a second load from starting
 * while one runs. A click on the image goes to StartListener.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class VerifyCodeHelper
{
	private BaseTabActivity activity;
	ImageView imageView;
	ProgressBar progressBar;
	UPay_5_10_Image_Checkout_Code netRequest;
	private EditText checkoutEditView;
	private boolean isVerifyCodeLoading;

	/**
	 * viewID must hold, in this order, the input field, the image and the progress bar.
	 */
	public VerifyCodeHelper(BaseTabActivity activity, int[] viewID)
	{
		this.activity = activity;
		checkoutEditView = (EditText) this.activity.findViewById(viewID[0]);
		imageView = (ImageView) this.activity.findViewById(viewID[1]);
		progressBar = (ProgressBar) this.activity.findViewById(viewID[2]);
		imageView.setOnClickListener(new StartListener(this));
	}

	public void onStart()
	{
		// Ignores the call while a load is running.
		if (isVerifyCodeLoading)
		{
			return;
		}

		netRequest = new UPay_5_10_Image_Checkout_Code();

		// If the request starts, the image is hidden behind the progress bar and the old entry is
		// cleared. If it does not, the image is fetched directly by a task and the request is
		// dropped.
		if (activity.startNetConnect_NetVerifyCode(netRequest))
		{
			isVerifyCodeLoading = true;
			imageView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			checkoutEditView.setText("");// 清空已输入的验证码
		}
		else
		{
			new VerifyCodeLoadTask(this).execute();
			netRequest = null;
		}
	}

	public void onClosed()
	{
		// Returns the views and flag to the idle state, whatever state they were in.
		imageView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		isVerifyCodeLoading = false;
		if (netRequest != null)
		{
			netRequest = null;
		}
	}

	public void setFinishURL()
	{
		// The image download starts only if a load was in progress. Progress is cancelled only if
		// the activity's current object is still this request.
		if (isVerifyCodeLoading)
		{
			new VerifyCodeLoadTask(this).execute();
		}
		if (activity.myUPayObject == netRequest)
		{
			activity.netConnectProgressCancel_NetVerifyCode();
		}
		isVerifyCodeLoading = false;
	}

	public boolean isFinishURL()
	{
		return isVerifyCodeLoading;
	}

	public String getEnterVerifyCode()
	{
		return checkoutEditView.getText().toString();
	}

	public void setEditText_Focus()
	{
		checkoutEditView.requestFocus();
		checkoutEditView.setFocusableInTouchMode(true);
	}

	/** 加载网络图片 */
	static Drawable loadDrawable(String url)
	{
		InputStream in = null;
		try
		{
			URL xmlUrl = new URL(url);
			in = xmlUrl.openStream();
			return Drawable.createFromStream(in, "test");

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
