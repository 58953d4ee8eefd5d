/*
 * Shows a paged list of gift bags, loading each page on the shared thread pool and applying the
 * results in onHandlerMessage. onCreate registers a GiftHideListener as the nbr callback,
 * publishes this activity in the static instance field and loads the first page. After that,
 * reaching the bottom of the list with scrolling stopped loads the next page while hasMore is
 * true. Worker code reports back by message code: 1 appends a page, 2 shows the empty view, 4
 * marks a failed page, and 10 shows the new-gift badge after a GiftBagDao change. Tapping a row
 * runs a GiftBagTask for that gift, and tapping the action-bar icon opens the obtained-gift
 * records.
 */
package com.priravan.usercenter.sdk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.database.GiftBagDao;
import com.priravan.usercenter.sdk.database.OnGiftBagChangedListener;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.util.Logger;

import java.util.List;

public class GameGiftActivity extends BaseActivity implements OnClickListener, OnScrollListener, OnItemClickListener, OnGiftBagChangedListener {

    /**
     * Static handle that GiftBagDetailActivity uses to read gifts from this adapter. onDestroy
     * clears it only if it still points at this activity.
     */
    public static GameGiftActivity instance = null;

    ListView listView;

    GiftBagAdapter adapter;

    /**
     * Static expected total; onScrollStateChanged compares it with the adapter count to decide the
     * list is complete. No code in this class assigns it.
     */
    static int totalCount;

    TextView newGiftBadge;

    /**
     * Start index of the next page. Each successful page adds pageSize, so after two pages it is
     * 30.
     */
    int offset = 0;

    public static int pageSize = 15;

    private LinearLayout giftBagIconLayout;

    private ImageView giftIcon;

    private RelativeLayout emptyLayout;

    private TextView emptyTextView;

    private View footerView;

    private TextView loadMoreText;

    private ProgressBar loadMoreProgress;

    /**
     * Gates scroll-triggered loads. loadNextPage clears it so repeated idle events at the bottom
     * cannot start a second load, and messages 1 and 4 set it again.
     */
    private boolean hasMore = false;

    /**
     * Once set, loadNextPage restores the spinner and "loading" text that message 4 replaced with
     * the failure text.
     */
    private boolean loadFailed = false;
    
    int retryCount;
    
    private PopupWindow hintPopup;
    
    @Override
    public String getActionTitle() {
        return getString("anzhi_game_gift");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnzhiUserCenter.getInstance().setNbrCallback(new GiftHideListener(this));
        instance = this;
        loadFirstPage();
    }

    @SuppressLint("Override")
    @Override
    public View getMyActionBar() {
        View view = super.getMyActionBar();
        giftBagIconLayout = (LinearLayout) findViewByName(view, "gift_bag_icon");
        newGiftBadge = (TextView) findViewByName(view, "gift_bag_new");
        giftIcon = (ImageView) findViewByName(view, "bt_gift");
        giftBagIconLayout.setVisibility(View.VISIBLE);
        giftBagIconLayout.setOnClickListener(this);
        return view;
    }

    protected void onResume() {
        super.onResume();
        // GiftNotifyRunnable is posted 200 ms after each resume, not run inline.
        postDelayed(new GiftNotifyRunnable(this), 200L);
    }

    @Override
    public void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                dismissProgress();
                List<GameGiftBag> list = (List<GameGiftBag>) msg.obj;
                adapter.addGifts(list);
                adapter.notifyDataSetChanged();
                // offset grows by pageSize whatever the page's real size, so a 15-item page moves
                // it from 15 to 30.
                offset += pageSize;
                hasMore = true;
                break;
            }
            case 2: {
                dismissProgress();
                // Message 2 only fills and shows the empty layout; the adapter and offset are left
                // unchanged.
                emptyTextView.setText(getStringId("anzhi_no_gift"));
                emptyLayout.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                loadMoreProgress.setVisibility(View.INVISIBLE);
                loadMoreText.setText(getStringId("anzhi_load_fail"));
                loadFailed = true;
                // offset is not advanced here, so the next idle scroll at the bottom requests the
                // same page again.
                hasMore = true;
                break;
            }
            case 10:
                newGiftBadge.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void onClick(View view) {
        if (view == giftBagIconLayout) {
            Intent intent = new Intent(this, GiftbagRecordActivity.class);
            startActivity(intent);
            postDelayed(new GiftHideRunnable(this), 500L);
        }
    }

    /**
     * The dialog text is msg followed by the failure resource string; its cancel button runs
     * GiftRefreshDialogListener.
     */
    public void showObtainFailDialog(String msg) {
        new AlertDialog.Builder(this).setTitle(getStringId("anzhi_tip")).setMessage(msg + getString("anzhi_obtain_fial"))
                .setNegativeButton(getStringId("cancel"), new GiftRefreshDialogListener(this)).show();
    }
    
    @SuppressLint("NewApi")
    public PopupWindow showObtainHintPopup()
    {
        View contentView = View.inflate(this, getLayoutId("anzhi_obtain_gift_sc_hint"), null);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it. The popup is anchored below the action-bar gift icon.
        hintPopup = new PopupWindow(this);
        hintPopup.setBackgroundDrawable(new BitmapDrawable());
        hintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);        
        hintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        hintPopup.setOutsideTouchable(true);
        hintPopup.setFocusable(true);
        hintPopup.setContentView(contentView);
        hintPopup.showAsDropDown(giftIcon);
        return hintPopup;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer is the row after the last gift, so with 15 gifts a click at position 15 is
        // the footer and is ignored.
        if (position >= adapter.getCount()) {
            return;
        }
        GameGiftBag bag = GameGiftActivity.this.adapter.getGift(position);
        GiftBagTask task = new GiftBagTask(this);
        task.setGiftBag(bag);
        task.setPosition(position);
        task.execute();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the progress dialog before the window goes away avoids a leaked-window error.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        GiftBagDao.getInstance(this).removeListener(this);
        // The check keeps a newer GameGiftActivity from losing its static reference and callback
        // when an older one is destroyed.
        if (instance == this) {
            AnzhiUserCenter.getInstance().setNbrCallback(null);
            instance = null;
        }
        adapter.imageLoader.clearCache();
    }

    @Override
    public View createView() {
        // The DAO listener is added here and removed in onDestroy; its change events arrive as
        // message 10.
        GiftBagDao.getInstance(this).addListener(this);
        View rootView = getLayoutInflater().inflate(getLayoutId("anzhi_game_gift"), null);
        listView = (ListView) findViewByName(rootView, "lv_gift");
        emptyLayout = (RelativeLayout) findViewByName(rootView, "no_obtain_gift");
        emptyTextView = (TextView) findViewByName(rootView, "tv_no_obtain_gift");
        footerView = View.inflate(this, getLayoutId("anzhi_loadmore"), null);
        loadMoreText = (TextView) findViewByName(footerView, "loadMoreButton");
        loadMoreProgress = (ProgressBar) findViewByName(footerView, "progressBar");
        // The footer stays hidden until the first loadNextPage, and it is added before setAdapter
        // because older ListView versions reject footers added afterwards.
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        adapter = new GiftBagAdapter(this, this);
        listView.setAdapter(adapter);
        return rootView;
    }

    public GiftBagAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onDataChanged() {
        sendMessage(10);
    }

    public void loadFirstPage() {
        showProgressDialogFullScreen();
        cachedThreadPool.execute(new GiftLoadRunnable(this));
    }

    public void loadNextPage() {
        // The footer is made visible here, and when the last load failed its spinner and text are
        // reset before the same runnable is retried.
        footerView.setVisibility(View.VISIBLE);
        if (loadFailed) {
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreText.setText(getStringId("anzhi_loading"));
        }
        hasMore = false;
        cachedThreadPool.execute(new GiftLoadRunnable(this));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last visible position counts the footer, so this fires only when the footer row is
        // on screen and scrolling has stopped.
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1) && scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            // When totalCount equals the number of gifts, for example 30 of 30, the footer and
            // scroll listener are removed so no further page is requested.
            if (totalCount == adapter.getCount()) {
                listView.removeFooterView(footerView);
                Logger.error("GameGiftActivity", "加载完毕");
                listView.setOnScrollListener(null);
            } else {
                if (hasMore) {
                    loadNextPage();
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
