/*
 * Click handler for a row's copy button in the gift record list. It stores that row's entry as the
 * adapter's selected record, puts the record's gift key on the clipboard and shows a short toast.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

class CopyKeyClickListener
implements View.OnClickListener
{
    final GiftRecordAdapter adapter;
    private final int position;

    CopyKeyClickListener(GiftRecordAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("NewApi")
    public void onClick(View view)
    {
        adapter.selectedRecord = adapter.getRecord(position);
        // Uses the older android.text.ClipboardManager, whose setText stores the key as plain
        // text.
        ClipboardManager clipboard = (ClipboardManager)adapter.activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(adapter.selectedRecord.getGiftKey());
        adapter.activity.showToast("\u5df2\u590d\u5236", Toast.LENGTH_SHORT);
    }
}
