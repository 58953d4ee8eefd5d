/*
 * Drives an image verification code widget, made of a text field, an image and a progress bar,
 * inside a BaseActivity. onStart asks the activity to run a verify-code request and shows the
 * progress bar while it loads. setFinishURL is called when that request ends; it loads the image
 * through VerifyCodeLoadTask and dismisses the activity's progress. isLoading guards against
 * starting twice and is cleared by onClosed and setFinishURL.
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

public class ImageVerifyCode
{
  private BaseActivity activity;
  private EditText verifyCodeEdit;
  private ImageView verifyCodeImage;
  private ProgressBar progressBar;
  private UPay_5_10_Image_Checkout_Code verifyCodeRequest;
  private boolean isLoading;

  /**
   * viewID must hold at least three ids, in the order text field, image, progress bar. Tapping the
   * image reloads the code.
   */
  public ImageVerifyCode(BaseActivity a, int[] viewID)
  {
    this.activity = a;
    this.verifyCodeEdit = ((EditText)this.activity.findViewById(viewID[0]));
    this.verifyCodeImage = ((ImageView)this.activity.findViewById(viewID[1]));
    this.progressBar = ((ProgressBar)this.activity.findViewById(viewID[2]));
    this.verifyCodeImage.setOnClickListener(new VerifyCodeClickListener(this));
  }

  public void onStart()
  {
    if (this.isLoading)
      return;
    this.verifyCodeRequest = new UPay_5_10_Image_Checkout_Code();
    // If the activity does not start the request, the load task runs at once and the request
    // reference is dropped.
    if (this.activity.startNetConnect_NetVerifyCode(this.verifyCodeRequest))
    {
      this.isLoading = true;
      this.verifyCodeImage.setVisibility(View.GONE);
      this.progressBar.setVisibility(View.VISIBLE);
      this.verifyCodeEdit.setText("");
    }
    else
    {
      new VerifyCodeLoadTask(this).execute(new Void[0]);
      this.verifyCodeRequest = null;
    }
  }

  public void onClosed()
  {
    this.verifyCodeImage.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.GONE);
    this.isLoading = false;
    if (this.verifyCodeRequest != null)
      this.verifyCodeRequest = null;
  }

  public void setFinishURL()
  {
    if (this.isLoading)
    {
      new VerifyCodeLoadTask(this).execute(new Void[0]);
    }
    // Progress is cancelled only when the activity's current request is this widget's own, so
    // another pending request is not dismissed.
    if (this.activity.myUPayObject == this.verifyCodeRequest)
    {
      this.activity.netConnectProgressCancel_NetVerifyCode();
    }
    this.isLoading = false;
  }

  public boolean isFinishURL()
  {
    return this.isLoading;
  }

  public String getEnterVerifyCode()
  {
    return this.verifyCodeEdit.getText().toString();
  }

  public void setEditText_Focus()
  {
    this.verifyCodeEdit.requestFocus();
    this.verifyCodeEdit.setFocusableInTouchMode(true);
  }

  private static Drawable loadDrawable(String imageUrl)
  {
    InputStream in = null;
    try
    {
      in = new URL(imageUrl).openStream();
      // Returns null when the URL cannot be opened or read. The stream is closed in the finally
      // block on both paths.
      return Drawable.createFromStream(
        in, 
        "test");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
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
  }

  // Accessors used by the click listener and the loading task.
  static UPay_5_10_Image_Checkout_Code getVerifyCodeRequest(ImageVerifyCode verifyCode)
  {
    return verifyCode.verifyCodeRequest;
  }

  static Drawable loadImage(ImageVerifyCode verifyCode, String imageUrl)
  {
    // The verifyCode argument is not used; only the URL matters.
    return loadDrawable(imageUrl);
  }

  static ProgressBar getProgressBar(ImageVerifyCode verifyCode)
  {
    return verifyCode.progressBar;
  }

  static ImageView getVerifyCodeImage(ImageVerifyCode verifyCode)
  {
    return verifyCode.verifyCodeImage;
  }
}
