/*
 * Renders each bank card as one line of text built from the bank name, a debit or credit label,
 * the last four characters of the card number and a default marker. getView reuses the recycled
 * row when one is passed in, otherwise it inflates the card row layout found by name, then fills
 * the row's single text view.
 */
package com.unionpay.upomp.tbow.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.UPay_BankCard;

import java.util.HashMap;
import java.util.List;

public class Adapter_BankList extends ArrayAdapter{
	
	private HashMap cache;

	
	public Adapter_BankList(Activity c, List data, String kind){
		// The resource id of 0 is never inflated, because getView supplies every row itself.
		super(c, 0, data);
		cache = new HashMap();

	}
	
	public View getView(int position, View convertView,
			ViewGroup parent) {
		Activity myparent = (Activity) getContext();
		View mView = (View)cache.get(position);
		
		UPay_BankCard bankCard = (UPay_BankCard) getItem(position);
			
		if (convertView == null) {	
			mView = myparent.getLayoutInflater().inflate(MyBaseActivity.getResourceId("layout", "upomp_tbow_card_list_item"), null);
		}
		else
		{
			mView = convertView;
		}
		TextView mBankMsg = (TextView) mView.findViewById(MyBaseActivity.getResourceId("id", "tv_1"));
	
		//设置卡信息
		String cardType = "";
		String cardTail = "";
		String cardDefault = "";
		// Only the value "1" marks the default card and adds the marker; any other value leaves it
		// empty.
		if(bankCard.isDefault.equals("1"))
		{
			cardDefault = " （默认）";
		}
		
		
		// Only panType "00" is labelled a debit card; every other value, including an unknown one,
		// is labelled a credit card.
		if(bankCard.panType.equals("00"))
		{ 
			cardType = "借记卡";
		}
		else
		{
			cardType = "信用卡";
		}
		// pan is a char array, so this takes its last four characters: a 16-character pan gives
		// offset 12 and count 4. A pan shorter than four characters makes this throw.
		cardTail = String.valueOf(bankCard.pan, bankCard.pan.length-4, 4);
		
		mBankMsg.setText(bankCard.panBank + cardType + cardTail + " " + cardDefault);	
		
		return mView;
	}

}
