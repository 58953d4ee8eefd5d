package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class OpenCardBindListener
  implements View.OnClickListener
{
  private Ci activity;

  OpenCardBindListener(Ci paramCi)
  {
    this.activity = paramCi;
  }

  public final void onClick(View paramView)
  {
    // Ci finishes after starting Cb, so going back does not return to this card detail.
    Intent localIntent = new Intent(this.activity, Cb.class);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
