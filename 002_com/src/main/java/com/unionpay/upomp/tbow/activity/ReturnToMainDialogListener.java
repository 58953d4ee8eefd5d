package com.unionpay.upomp.tbow.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class ReturnToMainDialogListener
  implements DialogInterface.OnClickListener
{
  private Up activity;

  ReturnToMainDialogListener(Up paramUp)
  {
    this.activity = paramUp;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The activity always finishes; Um is opened first only when isFormTab2UserMain is set.
    if (Up.isFormTab2UserMain)
    {
      Intent localIntent = new Intent(this.activity, Um.class);
      this.activity.startActivity(localIntent);
    }
    this.activity.finish();
  }
}
