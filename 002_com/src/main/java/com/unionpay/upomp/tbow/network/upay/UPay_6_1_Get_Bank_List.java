/*
 * Sends GetBankList.Req for a card type and builds arrayBankCardList from the reply, one
 * UPay_BankCard per issuerItem element. startElement opens a new card at each issuerItem and
 * endElement appends it when that element closes, so the list keeps document order. panBankId and
 * panBank text fill the open card only when both the list and issuerItem flags are set. Other text
 * inside list is dropped, and text outside list goes to codeResult.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.UPay_BankCard;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 银行卡列表查询请求
 */
public class UPay_6_1_Get_Bank_List extends MyUPayObject {
	private boolean inList = false;
	private boolean inIssuerItem = false;
	private boolean inPanBankId = false;
	private boolean inPanBank = false;
	private String panType;
	
	/**
	 * The card being filled; null between issuerItem elements.
	 */
	private UPay_BankCard currentBankCard;
	/**
	 * Raw list of UPay_BankCard. Nothing here clears it, so parsing a second reply with the same
	 * object appends to the earlier entries.
	 */
	public ArrayList arrayBankCardList = new ArrayList();
	
	public UPay_6_1_Get_Bank_List(String _panType) {
		application = "GetBankList.Req";
		isSupportCancel = false;
		panType = _panType; 
	}

	@Override
	public void create_XML_Mid() {
		outputXML.append("<panType>"+panType+"</panType>");
		// msgExt is taken from the base-class field rather than sent empty as in the other
		// requests.
		outputXML.append("<msgExt>"+msgExt+"</msgExt>");
		outputXML.append("<misc></misc>");

	}

	@Override
	public void startElement(XmlPullParser xpp) {
		String tag = xpp.getName();
    	if (tag.equals("list")) {
    		inList = true;
    		return ;
    	}
    	if (tag.equals("issuerItem")) {
    		currentBankCard = new UPay_BankCard();
    		inIssuerItem = true;
    		return ;
    	}
    	if (tag.equals("panBankId")) {
    		inPanBankId = true;
    		return ;
    	}
    	if (tag.equals("panBank")) {
    		inPanBank = true;
    		return ;
    	}
    	if (tag.equals("msgExt")) {
    		isMsgExt = true;
    		return ;
    	}
    	if (tag.equals("misc")) {
    		isMisc = true;
    		return ;
    	}
    	if (tag.equals("respCode")) {
    		isRespCode = true;
    		return ;
    	}
    	if (tag.equals("respDesc")) {
    		isRespDesc = true;
    		return ;
    	}
	}

	@Override
	public void endElement(XmlPullParser xpp) {
		String tag = xpp.getName();
    	if (tag.equals("list")) {
    		inList = false;
    		return ;
    	}
    	if (tag.equals("issuerItem")) {
    		inIssuerItem = false;
    		// An issuerItem with no panBankId or panBank still adds a card whose fields were never
    		// set.
    		arrayBankCardList.add(currentBankCard);
    		currentBankCard = null;
    		return ;
    	}
    	if (tag.equals("panBankId")) {
    		inPanBankId = false;
    		return ;
    	}
    	if (tag.equals("panBank")) {
    		inPanBank = false;
    		return ;
    	}
    	if (tag.equals("msgExt")) {
    		isMsgExt = false;
    		return ;
    	}
    	if (tag.equals("misc")) {
    		isMisc = false;
    		return ;
    	}
    	if (tag.equals("respCode")) {
    		isRespCode = false;
    		return ;
    	}
    	if (tag.equals("respDesc")) {
    		isRespDesc = false;
    		return ;
    	}
	}

	@Override
	public void textElement(XmlPullParser xpp) {
		if (inList) {
			if (inIssuerItem) {
				if (inPanBankId) {
					currentBankCard.panBankId = xpp.getText();
					Common.logD("panBankId", currentBankCard.panBankId);
					return ;
				}
				
				if (inPanBank) {
					currentBankCard.panBank = xpp.getText();
					Common.logD("panBank", currentBankCard.panBank);
					return ;
				}
			}
			
			// Returning here keeps all text inside list, including whitespace between items, away
			// from codeResult.
			return ;
		}
		codeResult(xpp.getText());
	}

}
