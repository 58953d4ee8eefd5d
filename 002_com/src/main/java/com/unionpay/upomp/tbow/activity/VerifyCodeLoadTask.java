/*
 * Downloads the verify-code image off the main thread and shows it in the helper's image view.
 * doInBackground reads helper.netRequest to choose the address and calls
 * VerifyCodeHelper.loadDrawable. onPostExecute runs on the main thread, hides the progress bar and
 * shows either the loaded image or a fallback background.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

final class VerifyCodeLoadTask extends AsyncTask
{
	private VerifyCodeHelper helper;

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// 获取网络验证码
		String verifyURL = (helper.netRequest == null) ? "" : UPay_5_10_Image_Checkout_Code.verifyNum_Url;
		return VerifyCodeHelper.loadDrawable(verifyURL);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((Drawable) result);
		helper.progressBar.setVisibility(View.GONE);
		helper.imageView.setVisibility(View.VISIBLE);

		// A null result, from any load failure, shows the fallback drawable as the background
		// instead.
		if (result == null)
		{
			int resImageID = MyBaseActivity.getResourceId("drawable", "upomp_tbow_input_btn_hq_click");
			helper.imageView.setBackgroundResource(resImageID);
		}
		else
		{
			helper.imageView.setImageDrawable((Drawable) result);
		}
		Common.logE("onPostExecute", "imageView_verify_code VISIBLE");
	}

	VerifyCodeLoadTask(VerifyCodeHelper helper)
	{
		this.helper = helper;
	}
}
