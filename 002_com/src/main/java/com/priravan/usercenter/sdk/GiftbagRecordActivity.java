/*
 * Lists the gift bags the user has obtained and lets a long-press context menu delete one.
 * createView reuses the gift-list layout, creates the record adapter and starts GiftRecordLoadTask
 * to fill it. Choosing Delete removes the record from the adapter's list at once, then persists
 * the removal on the thread pool through GiftRecordDeleteRunnable.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;

import java.util.List;

public class GiftbagRecordActivity extends BaseActivity {

    ListView listView;

    RelativeLayout emptyLayout;

    GiftRecordAdapter adapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View createView() {
        View rootView = getLayoutInflater().inflate(getLayoutId("anzhi_game_gift"), null);
        listView = (ListView) findViewByName(rootView, "lv_gift");
        emptyLayout = (RelativeLayout) findViewByName(rootView, "no_obtain_gift");
        // Registering the list is what makes a long-press call onCreateContextMenu; onDestroy
        // unregisters it.
        registerForContextMenu(listView);
        adapter = new GiftRecordAdapter(this, this);
        loadObtainedGifts();
        return rootView;
    }

    @Override
    public String getActionTitle() {
        return getString("anzhi_save_num_box");
    }

    @Override
    public void onHandlerMessage(Message msg) {
    }

    private void loadObtainedGifts() {
        new GiftRecordLoadTask(this).execute();
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        // The single menu item has id 1, which onContextItemSelected matches to delete a record.
        menu.add(0, 1, 0, "删除");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    public boolean onContextItemSelected(MenuItem item) {
        AdapterContextMenuInfo mi = (AdapterContextMenuInfo) item.getMenuInfo();
        Log.v("GameGiftActivity", "context item seleted ID=" + mi.id);
        List<ObtainGiftbagInfo> infos = adapter.getRecords();
        // The row id is used as an index into getRecords(), so this relies on the adapter's row id
        // being the list position.
        int adapterPosition = (int) mi.id;
        if (AdapterView.INVALID_POSITION == adapterPosition) {
            super.onContextItemSelected(item);
        }
        switch (item.getItemId()) {
            case 1: {
                // The record is removed and the list refreshed before the background delete, so
                // the row disappears at once; the removed object is handed to the runnable.
                ObtainGiftbagInfo info = infos.remove(adapterPosition);
                adapter.notifyDataSetChanged();
                cachedThreadPool.execute(new GiftRecordDeleteRunnable(this, info));
                return true;
            }
        }
        return super.onContextItemSelected(item);
    }

    @SuppressLint("NewApi")
    protected void onDestroy() {
        // The progress dialog is dismissed before teardown so its window does not outlive the
        // activity.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        unregisterForContextMenu(listView);
        super.onDestroy();
    }

}
