/*
 * When run, hides the progress bar of the activity behind the given ActivityChromeClient, once
 * loading has reached 100.
 */
package com.priravan.usercenter.sdk;

import android.view.View;

class HideProgressTask implements Runnable
{

  final ActivityChromeClient chromeClient;

  HideProgressTask(ActivityChromeClient chromeClient)
  {
    this.chromeClient = chromeClient;
  }

  @Override
  public void run()
  {
    chromeClient.activity.mProgress.setVisibility(View.GONE);

  }

}
