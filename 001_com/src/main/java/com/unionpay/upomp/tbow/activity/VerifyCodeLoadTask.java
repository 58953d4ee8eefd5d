/*
 * Loads the verification-code image for an ImageVerifyCode view away from the UI thread, then
 * shows it. doInBackground picks the image URL, or an empty string when the view has no request,
 * and hands it to the view's loadDrawable. onPostExecute runs on the UI thread: it hides the
 * progress bar, reveals the image view and shows the loaded drawable or a default one.
 */
package com.unionpay.upomp.tbow.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import com.unionpay.upomp.tbow.network.upay.UPay_5_10_Image_Checkout_Code;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

final class VerifyCodeLoadTask extends AsyncTask {
    private ImageVerifyCode codeView;

    private VerifyCodeLoadTask(ImageVerifyCode imageverifycode, byte byte0)
    {
        super();
        codeView = imageverifycode;
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
    }

    protected final void onPostExecute(Object obj)
    {
        Drawable drawable = (Drawable)obj;
        super.onPostExecute(drawable);

        codeView.progressBar.setVisibility(View.GONE);
        codeView.verifyCodeImage.setVisibility(View.VISIBLE);

        // A null result falls back to a default drawable resource looked up by name and set as the
        // background.
        if(drawable == null)
        {
            //没有图片显示--使用默认图片
            codeView.verifyCodeImage.setBackgroundResource(MyBaseActivity.getResourceId("drawable", "upomp_tbow_input_btn_hq_click"));
        }else{
            //有图片显示
            codeView.verifyCodeImage.setImageDrawable(drawable);
        }
        Common.logE("onPostExecute", "imageView_verify_code VISIBLE");
    }

    protected final Object doInBackground(Object aobj[])
    {
        String s = "";
        // The URL comes from a static field on UPay_5_10_Image_Checkout_Code; verifyCodeRequest
        // only decides whether that URL is used.
        if(codeView.verifyCodeRequest != null)
            s = UPay_5_10_Image_Checkout_Code.verifyNum_Url;
        return codeView.loadDrawable(s);
    }

    VerifyCodeLoadTask(ImageVerifyCode imageverifycode)
    {
        this(imageverifycode, (byte) 0);
    }
}
