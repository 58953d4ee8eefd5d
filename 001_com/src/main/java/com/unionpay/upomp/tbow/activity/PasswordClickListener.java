/*
 * Opens PasswordInputActivity and seeds its static password buffer with the characters the panel
 * already holds.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Intent;
import android.view.View;

final class PasswordClickListener
  implements View.OnClickListener
{
  private QuickPayPanel owner;

  PasswordClickListener(QuickPayPanel panel)
  {
    this.owner = panel;
  }

  public final void onClick(View v)
  {
    Intent intent = new Intent(QuickPayPanel.getActivity(this.owner).getBaseContext(), PasswordInputActivity.class);
    QuickPayPanel.getActivity(this.owner).startActivity(intent);
    // startActivity only queues the launch, so this buffer is filled before the new screen's
    // lifecycle methods run on the UI thread.
    PasswordInputActivity.setPasswordChar(QuickPayPanel.getPasswordChars(this.owner));
  }
}
