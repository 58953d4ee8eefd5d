/*
 * Downloads the image named by the activity's userInfo.getImage() through HttpEngine and sends it
 * to the activity as message 0; a null result sends nothing.
 */
package com.priravan.usercenter.sdk;

import android.graphics.Bitmap;

import com.priravan.usercenter.sdk.network.HttpEngine;

class CaptchaLoader implements Runnable
{

  final BindEmailActivity activity;

  CaptchaLoader(BindEmailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    Bitmap bitmap = HttpEngine.getInstance(activity).downloadImage(activity.userInfo.getImage());
    if (bitmap != null)
      activity.sendMessage(0, bitmap);
  }

}
