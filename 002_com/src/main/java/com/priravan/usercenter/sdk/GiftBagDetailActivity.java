/*
 * Shows one gift bag's details and a WebView page from its detail URL, and runs the request to
 * obtain the gift, with retries. initIntent takes the bag from GameGiftActivity.instance's adapter
 * by the "position" extra, so that list screen must still exist. Tapping the obtain button
 * disables it and runs a GiftRequestRunnable with request type 1. The reply arrives as message 200
 * with a String array whose first element is the state: 0 is failure, 1 stores the key and obtain
 * time and shows a hint popup for 3 s, and 2 schedules a retry with type 0. Message -1 reports
 * failure, and message 10 shows the new-gift badge after a GiftBagDao change.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priravan.usercenter.sdk.database.GiftBagDao;
import com.priravan.usercenter.sdk.database.OnGiftBagChangedListener;
import com.priravan.usercenter.sdk.inter.SimpleCallback;
import com.priravan.usercenter.sdk.item.GameGiftBag;
import com.priravan.usercenter.sdk.util.Logger;
import com.priravan.usercenter.sdk.inter.JsBridgeInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftBagDetailActivity extends BaseWebViewActivity implements OnClickListener, OnGiftBagChangedListener {

    private TextView nameText;

    private TextView residueNumText;

    private TextView endTimeText;

    private Button giftButton;

    /**
     * Set only from the giftButton branch of onClick, so it is the same button as giftButton.
     */
    private Button clickedButton;

    private TextView statusText;

    private LinearLayout iconLayout;

    private ImageView iconImage;

    TextView newBadge;

    GameGiftBag giftBag;

    /**
     * One runnable is reused for every retry; message 200 state 2 switches it to request type 0
     * before reposting it.
     */
    GiftRequestRunnable obtainTask;

    /**
     * Static, filled from the gift in initIntent and served by getRequestURL, so the WebView loads
     * the most recently opened gift's page.
     */
    private static String detailUrl;
    
    /**
     * Retries left for the current obtain attempt; the first state-2 reply sets it, and each later
     * one lowers it by one.
     */
    private int remainingRetries;
    
    private PopupWindow hintPopup;

    @Override
    public String getActionTitle() {
        return getString("anzhi_gift_detail");
    }

    @SuppressLint("Override")
    @Override
    public View getMyActionBar() {
        View view = super.getMyActionBar();
        iconLayout = (LinearLayout) findViewByName(view, "gift_bag_icon");
        newBadge = (TextView) findViewByName(view, "gift_bag_new");
        iconImage = (ImageView) findViewByName(view, "bt_gift");
        iconLayout.setVisibility(View.VISIBLE);
        iconLayout.setOnClickListener(this);
        iconLayout.requestFocus();
        return view;
    }

    public void onClick(View v) {
        if (v == iconLayout) {
            Intent intent = new Intent(this, GiftbagRecordActivity.class);
            startActivity(intent);
            // Besides opening the records screen, the icon tap posts DelayedRecordRunnable after
            // 500 ms and runs the nbr callback. While a GameGiftActivity is alive, that callback
            // is its GiftHideListener.
            postDelayed(new DelayedRecordRunnable(this), 500L);

            SimpleCallback callback = AnzhiUserCenter.getInstance().getNbrCallback();
            if (callback != null) {
                callback.onDone();
            }
        } else if (v == giftButton) {
            clickedButton = (Button) v;
            Logger.error("GiftBagDetailActivity", giftBag.getGiftId());
            clickedButton.setText("领取中...");
            // The button stays unclickable until a failure reply (state 0 or -1) or the last retry re-enables it.
            clickedButton.setClickable(false);
            obtainTask = new GiftRequestRunnable(this);
            Logger.error("GiftBagDetailActivity", obtainTask.toString());
            obtainTask.setRequestParam(giftBag.getGiftId());
            obtainTask.setRequestType(1);
            cachedThreadPool.execute(obtainTask);
        }
    }

    @Override
    public void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case 10:
                newBadge.setVisibility(View.VISIBLE);
                break;
            case 200:
            {
                String info[] = (String[]) msg.obj;
                // Integer.valueOf throws NumberFormatException if the state element is not a
                // number; the array is expected to hold at least two elements.
                int state = Integer.valueOf(info[0]);
                String message = info[1];
                switch (state)
                {
                    case 0:
                    {
                        giftButton.setClickable(true);
                        // On state 0 the reply text becomes the gift's state and is handed to the
                        // dialog's confirm listener.
                        giftBag.setGiftState(message);
                        this.showObtainFailDialog(giftBag.getActivityName(), message);
                        break;
                    }
                    case 1:
                    {
                        // A success reply carries the gift key in element 2 and the obtain time in
                        // element 3.
                        giftBag.setGiftKey(info[2]);
                        giftBag.setObtainTime(info[3]);
                        giftBag.setGiftState("已领取");
                        this.updateGiftStatus(giftBag.getGiftState());
                        // The hint popup is closed by HidePopupRunnable after 3000 ms, and the
                        // detail data is reloaded on the pool.
                        PopupWindow popup = buildTimestamp();
                        postDelayed(new HidePopupRunnable(this, popup), 3000L);
                        cachedThreadPool.execute(new GiftBagDetailLoadRunnable(this));
                        break;
                    }
                    case 2:
                    {
                        // retry: info[2] is the delay, info[3] the retry count when info[4] is 1
                        Logger.error("GiftBagDetailActivity", "再次请求获取礼包----");
                        // With info[3] = 3, the first reply sets 3 and later replies lower it to
                        // 2, 1 and 0. That gives three retries before the button is restored, and
                        // an info[3] of 0 stops at once.
                        if (Integer.valueOf(info[4]) == 1)
                        {
                            this.remainingRetries = Integer.valueOf(info[3]);
                        }else
                        {
                            remainingRetries--;
                        }
                        if(remainingRetries == 0)
                        {
                            // Returning here schedules no retry, and the button is made
                            // clickable again.
                            giftButton.setText("立即领取");
                            giftButton.setClickable(true);
                            return;
                        }
                        long delay = 0;
                        // If the delay element is missing or not a number, the retry falls back to
                        // 500 ms.
                        try
                        {
                            delay = Long.valueOf(info[2]);
                        }catch (Exception e)
                        {
                            Logger.logError("GiftBagDetailActivity", e);
                            delay = 500;
                        }
                        obtainTask.setRequestType(0);
                        postDelayed(new ObtainRetryRunnable(this), delay);
                        break;
                    }
                }
                break;
            }
            case -1:
            {
                // A -1 reply resets the gift to the claim-now state and shows the failure dialog,
                // passing that label to its listener.
                giftButton.setClickable(true);
                Logger.error("GiftBagDetailActivity", "获取礼包失败----");
                giftBag.setGiftState("立即领取");
                this.showObtainFailDialog(giftBag.getActivityName(), "立即领取");
                break;
            }
        }
    }

    /**
     * The dialog shows the gift name plus the failure string; msg only reaches
     * DialogConfirmListener.
     */
    public void showObtainFailDialog(String name, String msg) {
        new AlertDialog.Builder(this).setTitle(getStringId("anzhi_tip"))
                .setMessage(name + getString("anzhi_obtain_fial")).setNegativeButton(getStringId("cancel"), new DialogConfirmListener(this, msg)).show();
    }
    
    @SuppressLint("NewApi")
    public PopupWindow buildTimestamp()
    {
        // Builds the same dismiss-on-outside-touch popup as GameGiftActivity, anchored under this
        // screen's gift icon.
        View contentView = View.inflate(this, getLayoutId("anzhi_obtain_gift_sc_hint"), null);
        hintPopup = new PopupWindow(this);
        hintPopup.setBackgroundDrawable(new BitmapDrawable());
        hintPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);        
        hintPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        hintPopup.setOutsideTouchable(true);
        hintPopup.setFocusable(true);
        hintPopup.setContentView(contentView);
        hintPopup.showAsDropDown(iconImage);
        return hintPopup;
    }

    @Override
    public void initIntent(Intent intent) {
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 when "position" is missing, which would select the first gift in the
        // list.
        int position = extras.getInt("position");
        giftBag = GameGiftActivity.instance.getAdapter().getGift(position);
        detailUrl = giftBag.getDetailUrl();
        String goodName = extras.getString("residuenumtoday");
        int isNewGift = extras.getInt("IsnewGift");
        updateGiftStatus(giftBag.getGiftState());
        nameText.setText(giftBag.getActivityName());
        // The "residuenumtoday" extra fills the remaining-count resource string, and the end time
        // comes from the gift itself.
        residueNumText.setText(getString("anzhi_gift_bag_residue_num", goodName));
        endTimeText.setText(getString("anzhi_gift_end_time", giftBag.getEndTime()));
        // The IsnewGift extra goes straight to setVisibility, so it must hold a View visibility
        // constant; a missing extra gives 0, which is VISIBLE.
        newBadge.setVisibility(isNewGift);
    }
    
    public void updateGiftStatus(String status)
    {
        // Only the exact claim-now label shows the clickable button. Any other state text, such as
        // "已领取", hides the button and shows the text as a label.
        if (status.equals("立即领取")) {
            statusText.setVisibility(View.GONE);
            giftButton.setVisibility(View.VISIBLE);
            giftButton.setText(status);
        } else {
            giftButton.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(status);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View createView() {
        // Registers for DAO change events, which are turned into message 10; onDestroy removes the
        // listener.
        GiftBagDao.getInstance(this).addListener(this);
        mRootView = View.inflate(this, getLayoutId("anzhi_giftbag_detail"), null);
        nameText = (TextView) findViewByName(mRootView, "tv_name");
        residueNumText = (TextView) findViewByName(mRootView, "tv_num");
        endTimeText = (TextView) findViewByName(mRootView, "tv_time");
        giftButton = (Button) findViewByName(mRootView, "bt_gift_status");
        giftButton.setOnClickListener(this);
        statusText = (TextView) findViewByName(mRootView, "tv_gift_status");
        // mProgress, mWebView and mErrorLay are fields of the base web-view activity, filled here
        // from this layout.
        mProgress = (ProgressBar) findViewByName(mRootView, "progressBar_top");
        mWebView = (WebView) findViewByName(mRootView, "webView");
        mErrorLay = (RelativeLayout) findViewByName(mRootView, "errorLay");
        mErrorLay.setOnClickListener(this);
        mWebView.setWebChromeClient(mChromClient);
        mWebView.setWebViewClient(mWebViewClient);
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        return mRootView;
    }

    @Override
    public JsBridgeInterface getJsCallJavaInterface() {
        // The bridge object is exposed to page JavaScript under the name returned by
        // getInterfaceName.
        return new NoticeDetailJsCallJava(this);
    }

    @Override
    public String getURL() {
        return null;
    }

    @Override
    public String getInterfaceName() {
        return "toNoticeDetail";
    }

    @Override
    public JSONObject getEXT() {
        return null;
    }

    @Override
    protected void postWebView() {
        // Loads detailUrl with a plain GET; getMSG and getEXT are not used on this path.
        String url = getRequestURL();
        Logger.error("GiftBagDetailActivity", "WebView postUrl = " + url);
        mWebView.loadUrl(url);
    }

    @Override
    public JSONObject getMSG() {
        // If put throws, the exception is logged and the partly filled object is still returned.
        JSONObject msg = new JSONObject();
        try {
            msg.put("time", getTime());
            msg.put("sessiontoken", AnzhiUserCenter.getInstance().getSessionToken());
        } catch (JSONException e) {
            Logger.logError("", e);
        }
        return msg;
    }

    @Override
    public String getRequestURL() {
        return detailUrl;
    }

    @Override
    public void onDataChanged() {
        sendMessage(10);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before the base teardown runs.
        GiftBagDao.getInstance(this).removeListener(this);
        super.onDestroy();
    }

}
