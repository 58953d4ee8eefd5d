/*
 * Loads the current user's claimed-gift records from the local GiftBagDao and shows them on the
 * record screen. A progress dialog opens before the query, and doInBackground runs the database
 * read off the UI thread. onPostExecute then closes the dialog and either shows the empty layout
 * or hands the list to the adapter and attaches the adapter to the list view.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.view.View;

import com.priravan.usercenter.sdk.database.GiftBagDao;
import com.priravan.usercenter.sdk.item.ObtainGiftbagInfo;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.List;

@SuppressLint("NewApi")
class GiftRecordLoadTask
extends AsyncTask<Void, Void, List<ObtainGiftbagInfo>>
{
    final GiftbagRecordActivity activity;

    GiftRecordLoadTask(GiftbagRecordActivity activity)
    {
        this.activity = activity;
    }

    protected List<ObtainGiftbagInfo> queryRecords(Void... arg0)
    {
        Logger.error("LoadGiftBagRecordtask", "-----------");
        List<ObtainGiftbagInfo> records = null;
        final String userId = AnzhiUserCenter.getInstance().getUserInfo()
                .getUid();
        records = GiftBagDao.getInstance(activity).queryGiftBags(userId);
        return records;
    }

    protected void showRecords(List<ObtainGiftbagInfo> result)
    {
        activity.dismissProgress();
        // A null or empty result shows the empty layout and leaves the adapter unattached.
        // setAdapter runs only when there are rows, so the adapter never counts a null list from
        // this path.
        if (result == null || result.size() <= 0)
            activity.emptyLayout.setVisibility(View.VISIBLE);
        else
        {
            Logger.error("LoadGiftBagRecordtask", "\u521d\u59cb\u5316\u6570\u636e");
            activity.adapter.setRecords(result);
            activity.listView.setAdapter(activity.adapter);
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute()
    {
        activity.showProgressDialogNoFullScreen();
    }

    protected void onPostExecute(List<ObtainGiftbagInfo> result)
    {
        showRecords(result);
    }

    protected List<ObtainGiftbagInfo> doInBackground(Void... arg0)
    {
        return queryRecords(arg0);
    }
}
