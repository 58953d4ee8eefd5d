/*
 * Shows the VIP area: user name, avatar and either the member or non-member panel, chosen by a VIP
 * flag that starts from mUserInfo. Each resume fetches VipInfo on a worker thread, stores any
 * downloaded avatar on mUserInfo and posts GET_INFO_SUCCESS. The handler then switches the panel
 * and fills in recharge progress, contact completeness and the recharge button. Clicks lead to
 * recharge, the profile, a welfare page, or VIP feedback, which only members can reach.
 */
package com.priravan.usercenter.sdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priravan.usercenter.sdk.util.ThreadPools;
import com.priravan.usercenter.sdk.item.VipInfo;
import com.priravan.usercenter.sdk.network.HttpEngine;
import com.priravan.usercenter.sdk.protocol.GetVipInfoProtocol;

/**
 * VIP专区
 */
public class VipActivity extends BaseActivity {
	private LinearLayout ll_welfare, ll_account, ll_service, ll_vip_account,ll_vip_service,ll_vip_welfare,ll_no_vip, ll_vip;
	private Button btn_rechange;
	private ImageView iv_heard;
	private TextView userName,tv_current_rechange, tv_current_connection, tv_connection, tv_connected, tv_finished;
	/**
	 * Null until a fetch succeeds. The contact-link, welfare and avatar clicks do nothing while it
	 * is null.
	 */
	private VipInfo info;
	private final int GET_INFO_SUCCESS = 0;
	private ImageView mIVIsVip;
    /**
     * Starts as mUserInfo.getVip() and is replaced by info.getIsVip() after a fetch. Any value
     * above 0 counts as a member, both for the panels and for accountService.
     */
    private int isVip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createView() {
		View rootView = View.inflate(this, getLayoutId("azuc_vip"), null);
		tv_current_rechange = (TextView) findViewByName(rootView, "tv_current_rechange");
		btn_rechange = (Button) findViewByName(rootView, "btn_rechange");
		tv_finished = (TextView) findViewByName(rootView, "tv_finished");
		tv_current_connection = (TextView) findViewByName(rootView, "tv_current_connection");
		tv_connection = (TextView) findViewByName(rootView, "tv_connection");
		tv_connected = (TextView) findViewByName(rootView,"tv_connected");
		iv_heard = (ImageView) findViewByName(rootView, "iv_heard");
		iv_heard.setOnClickListener(this);
		if (mUserInfo.getImageHeader()!=null){
			iv_heard.setImageBitmap(FormDataManager.toRoundBitmap(mUserInfo.getImageHeader()));
		}

        ll_welfare = (LinearLayout) findViewByName(rootView, "ll_welfare");
        ll_account = (LinearLayout) findViewByName(rootView, "ll_account");
        ll_service = (LinearLayout) findViewByName(rootView, "ll_service");

		ll_vip_welfare = (LinearLayout)findViewByName(rootView,"ll_vip_welfare");
		ll_vip_account = (LinearLayout)findViewByName(rootView,"ll_vip_account");
		ll_vip_service = (LinearLayout) findViewByName(rootView,"ll_vip_1to1");
        ll_vip_welfare.setOnClickListener(this);
        ll_vip_account.setOnClickListener(this);
        ll_vip_service.setOnClickListener(this);

		userName = (TextView) findViewByName(rootView, "vip_name");
		userName.setText(mUserInfo.getLoginName());

        ll_no_vip = (LinearLayout) findViewByName(rootView,"ll_no_vip");
        ll_vip = (LinearLayout) findViewByName(rootView,"ll_vip");
        isVip = mUserInfo.getVip();
        mIVIsVip = (ImageView) findViewByName(rootView,"iv_vip");

        refreshVip(isVip);

		btn_rechange.setOnClickListener(this);
		tv_connection.setOnClickListener(this);
		ll_welfare.setOnClickListener(this);
		ll_account.setOnClickListener(this);
		ll_service.setOnClickListener(this);

		return rootView;
	}

	/**
	 * Above 0 shows ll_vip with the azuc_vip_tip badge. Zero or below shows ll_no_vip with the
	 * azuc_ic_vip_enable badge.
	 */
	private void refreshVip(int isVip) {
		if (isVip>0){
            ll_no_vip.setVisibility(View.GONE);
            ll_vip.setVisibility(View.VISIBLE);
            mIVIsVip.setImageResource(getDrawableId("azuc_vip_tip"));
        }else{
            ll_vip.setVisibility(View.GONE);
            ll_no_vip.setVisibility(View.VISIBLE);
            mIVIsVip.setImageResource(getDrawableId("azuc_ic_vip_enable"));
        }
	}

	@Override
	protected void onResume() {
	    super.onResume();
		// A new request is built with the current session token on every resume, so returning to
		// this screen always refetches.
		final GetVipInfoProtocol protocol = new GetVipInfoProtocol(this, mCpInfo, mCenter.getSessionToken());
		ThreadPools.getCachedPool().execute(new Runnable() {
			@Override
			public void run() {
				int code = protocol.execute2();
				if (code == 200) {
					info = (VipInfo) protocol.getData();
					// A 200 reply with no data ends without posting, so the screen keeps its
					// earlier values.
					if (info == null) {
						return;
					}
					Log.e("uc_debug","info.getHearUrl()--"+info.getHearUrl());
					Bitmap bmp = HttpEngine.getInstance(VipActivity.this).downloadImage(info.getHearUrl());
					if (bmp != null)
					{
						// The avatar is handed over through mUserInfo, where the handler reads it.
						// A failed download leaves the previous avatar in place.
						mUserInfo.setImageHeader(bmp);
					}
					sendMessage(GET_INFO_SUCCESS);
				} else if (VipActivity.this.getresLogin(code)) {
							VipActivity.this.login(protocol.getStatusText());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == btn_rechange.getId()) {
			startActivity(new Intent(this, CurrencyChargeWebViewActivity.class));
		} else if (v.getId() == tv_connection.getId()) {
			if (info != null) {
				// The contact link opens the profile only while contact details are not yet
				// complete.
				if (!info.isConnectioned()) {
					startActivity(new Intent(this, UserDetailActivity.class));
				}
			}
		} else if (v.getId() == ll_welfare.getId() || v.getId() == ll_vip_welfare.getId()) {
			if (info!=null){
				Intent intent = new Intent(this,NoticeDetailActivity.class);
				intent.putExtra("content_url",info.getVipWelfareUrl());
				intent.putExtra("anzhi_title","会员专属活动");
				startActivity(intent);
			}
		} else if (v.getId() == ll_account.getId() || v.getId() == ll_service.getId() || v.getId() == ll_vip_account.getId() || v.getId() == ll_vip_service.getId()) {
		    // All four account and service rows, from both panels, share the same membership
		    // check.
		    accountService();
		} else if (v.getId() == iv_heard.getId()) {
			if (info!=null) {
				startActivity(new Intent(this, UserDetailActivity.class));
			}
		}
	}

	private void accountService() {
        if (isVip>0){
			Intent intent = new Intent(this,VipFeedbackActivity.class);
			startActivity(intent);
		}else{
			showToast("当前账号不可使用该功能",Toast.LENGTH_SHORT);
		}
	}

	@Override
	public String getActionTitle() {
		return "VIP专区";
	}

	@Override
	protected String getActivityTag() {
		return "vip";
	}

	@Override
	public void onHandlerMessage(Message msg) {
		switch (msg.what) {
			case GET_INFO_SUCCESS:
				if (info != null) {

					//用户头像
					if (mUserInfo.getImageHeader()!=null){
						iv_heard.setImageBitmap(FormDataManager.toRoundBitmap(mUserInfo.getImageHeader()));
					}
					// 会员图
					isVip = info.getIsVip();
                    refreshVip(isVip);
					// Built as label + current + "/" + standard + "元". For example, 300 of 500
					// reads "...300/500元".
					tv_current_rechange.setText(getString("azuc_accumulative_recharge") + info.getCurrentAmount() + "/" + info.getStandardAmount() + "元"); //累计充值
					tv_current_connection.setText("完善联系方式：" + info.getConnection() + "%");
					// 完善联系方式
					if (info.isConnectioned()) {
						tv_connected.setVisibility(View.VISIBLE);
						tv_connection.setVisibility(View.GONE);
					}else{
						tv_connected.setVisibility(View.GONE);
						tv_connection.setVisibility(View.VISIBLE);
					}
					// 充值
					if (info.getStandardAmount().equals(info.getCurrentAmount())) {
						tv_finished.setVisibility(View.VISIBLE);
						btn_rechange.setVisibility(View.GONE);
					}else{
						btn_rechange.setVisibility(View.VISIBLE);
						tv_finished.setVisibility(View.GONE);
					}
				}
				break;
			default:
				break;
		}
	}
}
