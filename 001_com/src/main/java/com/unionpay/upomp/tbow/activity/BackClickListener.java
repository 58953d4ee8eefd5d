/*
 * Forwards a click to the back handling of the activity that owns the given QuickPayPanel.
 */
package com.unionpay.upomp.tbow.activity;

import android.view.View;

final class BackClickListener
  implements View.OnClickListener
{
  private QuickPayPanel owner;

  BackClickListener(QuickPayPanel panel)
  {
    this.owner = panel;
  }

  public final void onClick(View v)
  {
    QuickPayPanel.getActivity(this.owner).onMyBackPressed();
  }
}
