/*
 * Lists the user's bound bank cards. onCreate starts a bind-card-list request built from
 * mUPay_User and MyKey4. When the network layer calls netConnectFinish, the reply decides whether
 * the card list or the empty-list panel is shown, and the ListView is filled through
 * Adapter_BankList. The card count and list view are exposed to the click listeners through static
 * accessors, and back asks for exit confirmation instead of leaving directly.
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

public class BankCardMainActivity extends BaseActivity {

	private RelativeLayout hasCardLayout = null;
	private RelativeLayout noCardLayout = null;
	private Button addCardButton = null;
	private TextView hasCardTipText = null;
	private TextView noCardTipText = null;
	private ListView cardListView = null;
	private Adapter_BankList bankListAdapter = null;
	/**
	 * Stays 0 until a successful list reply arrives; listeners read it through getCardCount.
	 */
	private int cardCount = 0;
	private UPay_6_5_Bind_Bank_Card_List bindCardListRequest = null;

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MyBaseActivity.getResourceId("layout",
				"upomp_tbow_bankcard_main"));

		this.hasCardLayout = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResourceId("id",
						"layout_bankcard_main_hadcard"));
		this.noCardLayout = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResourceId("id",
						"layout_tv_nocardlist_title"));
		this.addCardButton = (Button) this.findViewById(MyBaseActivity
				.getResourceId("id", "btn_addcard"));
		this.hasCardTipText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_hadcardlist_tip"));
		this.noCardTipText = (TextView) this.findViewById(MyBaseActivity
				.getResourceId("id", "tv_nocard_tip"));
		this.cardListView = (ListView) this.findViewById(MyBaseActivity
				.getResourceId("id", "listview_user_cardlist"));

		// Kept in a field so netConnectFinish can recognise its own reply; it is cleared there
		// after any outcome.
		this.bindCardListRequest = new UPay_6_5_Bind_Bank_Card_List(
				mUPay_User, MyKey4);
		startNetConnect(this.bindCardListRequest);

		this.addCardButton.setOnClickListener(new AddCardClickListener(this));
	}

	@Override
	public void onResume() {

		super.onResume();
		setImageButtonState(2);
		titleBar_name.setText(getTitleName(11));
	}

	@Override
	public void tab1Button() {

	}

	@Override
	public void tab2Button() {

	}

	@Override
	public void tab3Button() {

	}

	@Override
	public void onMyBackPressed() {
		exitDialog();
	}

	@Override
	protected void netConnectFinish() {
		if (timeoutExitDialog()) {
			return;
		}
		// A null field means no list request is pending, so a later call returns without touching
		// the views.
		if (this.bindCardListRequest != null) {
			if (this.bindCardListRequest.getIsRequestOk()) {
				this.cardCount = this.bindCardListRequest.arrayBindBankCardList
						.size();
				// An empty list shows the no-card panel and tip; any cards show the list panel and
				// tip. For example, three cards set cardCount to 3 and show the list.
				if (this.bindCardListRequest.arrayBindBankCardList.size() > 0) {
					this.hasCardTipText.setVisibility(View.VISIBLE);
					this.noCardTipText.setVisibility(View.GONE);
					this.hasCardLayout.setVisibility(View.VISIBLE);
					this.noCardLayout.setVisibility(View.GONE);
				} else {
					this.hasCardTipText.setVisibility(View.GONE);
					this.noCardTipText.setVisibility(View.VISIBLE);
					this.noCardLayout.setVisibility(View.VISIBLE);
					this.hasCardLayout.setVisibility(View.GONE);
				}
				ListView cardList = this.cardListView;
				BankCardMainActivity bankCardMainActivity = this;
				
				// The adapter is built once, over the list object of the first successful reply,
				// and later calls reattach that same adapter.
				if (this.bankListAdapter == null) {
					this.bankListAdapter = new Adapter_BankList(
							bankCardMainActivity,
							this.bindCardListRequest.arrayBindBankCardList, MyKey4);
					
				}
				
				cardList.setAdapter(this.bankListAdapter);
				this.cardListView
						.setOnItemClickListener(new BankCardItemClickListener(
								this));
			} else if(!bindCardListRequest.isMyCancel)
			{
				ToastInfo(this.bindCardListRequest.getRespDesc());
			}
			// Cleared on both success and failure, before the progress indicator is dismissed.
			this.bindCardListRequest = null;
			netConnectProgressCancel();		}
	}

	// Accessors used by the click listeners of this screen.
	static int getCardCount(BankCardMainActivity activity) {
		return activity.cardCount;
	}

	static ListView getCardListView(BankCardMainActivity activity) {
		return activity.cardListView;
	}

}
