/*
 * Handles a tap on a gift row's claim button. It shows a busy label, makes the button unclickable
 * and starts a GiftClaimTask with request type 1 and the gift's id.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import com.priravan.usercenter.sdk.item.GameGiftBag;

class GiftClaimClickListener
implements View.OnClickListener
{
    final GiftBagAdapter adapter;
    private final int position;

    GiftClaimClickListener(GiftBagAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("NewApi")
    public void onClick(View view)
    {
        GameGiftBag item = adapter.getGift(position);
        Button button = (Button)view;
        button.setText("\u9886\u53d6\u4e2d...");
        // Disabling the button blocks duplicate claims while the request, and any retries it
        // triggers, are running.
        button.setClickable(false); // 结果返回时恢复可点击
        new GiftClaimTask(adapter.activity, item, button)
                .execute(new String[] { String.valueOf(1),
                        item.getGiftId() });
    }
}
