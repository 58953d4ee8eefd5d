/*
 * Lists the user's bound bank cards. onCreate sends the card-list request at once.
 * netConnectFinish, run when that request ends, shows either the card views or the no-card views,
 * attaches the adapter and the item click handler, and stores the card count in cardNum. The
 * add-card button goes to BindCardCountCheckListener with this activity. Back opens the exit
 * dialog instead of leaving.
 */
package com.unionpay.upomp.tbow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.adapter.Adapter_BankList;
import com.unionpay.upomp.tbow.network.upay.UPay_6_5_Bind_Bank_Card_List;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

/**
 * File_Name : BankCardListActivity.java<br>
 * Description : 已绑定的银行卡列表<br>
 */
public class BankCardListActivity extends BaseTabActivity
{
	private RelativeLayout layout_user_bankcard_notitle, layout_user_bankcard_hadcard;
	private TextView tv_hadcardlist_tip, tv_nocard_tip;
	ListView listView_user_cardlist;
	private Button btn_addcard;
	/**
	 * Non-null only while the list request is pending; netConnectFinish clears it.
	 */
	private UPay_6_5_Bind_Bank_Card_List netRequest;
	/**
	 * Built on the first successful result and reused after that.
	 */
	private Adapter_BankList bankListAdapter;
	/**
	 * Number of bound cards from the last successful list request; stays 0 until one arrives.
	 */
	int cardNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout", "upomp_tbow_bankcard_main"));

		layout_user_bankcard_hadcard = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id",
				"layout_bankcard_main_hadcard"));
		layout_user_bankcard_notitle = (RelativeLayout) findViewById(MyBaseActivity.getResourceId("id",
				"layout_tv_nocardlist_title"));
		btn_addcard = (Button) findViewById(MyBaseActivity.getResourceId("id", "btn_addcard"));
		tv_hadcardlist_tip = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_hadcardlist_tip"));
		tv_nocard_tip = (TextView) findViewById(MyBaseActivity.getResourceId("id", "tv_nocard_tip"));

		listView_user_cardlist = (ListView) findViewById(MyBaseActivity.getResourceId("id", "listview_user_cardlist"));

		// Loading starts as soon as the screen is created, using the shared user and MyKey4.
		netRequest = new UPay_6_5_Bind_Bank_Card_List(mUPay_User, MyKey4);
		startNetConnect(netRequest);

		btn_addcard.setOnClickListener(new BindCardCountCheckListener(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));
	}

	@Override
	public void onMyBackPressed()
	{
		exitDialog();
	}

	/** 联网结束后效验netRequest是否正确 */
	@Override
	protected void netConnectFinish()
	{
		if (timeoutExitDialog()) return;
		// Skipped when no list request is pending, so a repeated callback does nothing.
		if (netRequest != null)
		{
			if (netRequest.getIsRequestOk())
			{
				cardNum = netRequest.arrayBindBankCardList.size();
				// Two sets of views swap. With at least one card, the list tip and card layout
				// show; with 0 cards, the no-card tip and title layout show instead.
				if (netRequest.arrayBindBankCardList.size() > 0)
				{
					tv_hadcardlist_tip.setVisibility(View.VISIBLE);
					tv_nocard_tip.setVisibility(View.GONE);
					layout_user_bankcard_hadcard.setVisibility(View.VISIBLE);
					layout_user_bankcard_notitle.setVisibility(View.GONE);
				}
				else
				{
					tv_hadcardlist_tip.setVisibility(View.GONE);
					tv_nocard_tip.setVisibility(View.VISIBLE);
					layout_user_bankcard_notitle.setVisibility(View.VISIBLE);
					layout_user_bankcard_hadcard.setVisibility(View.GONE);
				}

				// The adapter is built once from the first result list and is only reattached on
				// later results.
				listView_user_cardlist.setAdapter(bankListAdapter == null ? bankListAdapter = new Adapter_BankList(
						this, netRequest.arrayBindBankCardList, this.MyKey4) : bankListAdapter);
				// Item clicks go to BankCardItemClickListener, which receives this activity.
				listView_user_cardlist.setOnItemClickListener(new BankCardItemClickListener(this));
			}
			else
			{
				// A failure toast appears only if the user did not cancel.
				if(!netRequest.isMyCancel)
				{
					ToastInfo(netRequest.getRespDesc());
				}
			}
			// Cleared on success and on failure before the progress indicator closes.
			netRequest = null;
			netConnectProgressCancel();
		}
	}

	@Override
	public void tab1Button()
	{
	}

	@Override
	public void tab2Button()
	{
	}

	@Override
	public void tab3Button()
	{
	}

}
