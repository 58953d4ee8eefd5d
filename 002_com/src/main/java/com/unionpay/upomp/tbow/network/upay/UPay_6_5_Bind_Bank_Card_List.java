/*
 * Requests the list of cards bound to a user (GetPanBankBindList.Req) and turns the reply into
 * UPay_BankCard objects. The request body holds only the escaped login name and empty msgExt and
 * misc elements. During parsing, startElement sets a flag per tag and opens a fresh card at each
 * panItem. textElement fills the field of that card chosen by the flags, but only while both the
 * list and panItem flags are up. endElement clears the flags and, at the close of a panItem, files
 * the card into arrayBindBankCardList. The flag state stays consistent only if start, text and end
 * events arrive in document order.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.UPay_BankCard;
import com.unionpay.upomp.tbow.utils.UPay_User;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 6.5	绑定银行卡列表查询
 */
public class UPay_6_5_Bind_Bank_Card_List extends MyUPayObject
{
	private boolean 		inLoginName = false;
	private boolean 		inList = false;
	private boolean 		inPanItem = false;
	private boolean 		inBindId = false;
	private boolean 		inPanType = false;
	private boolean 		inPanBankId = false;
	private boolean 		inPanBank = false;
	private boolean 		inPan = false;
	private boolean 		inMobileNumber = false;
	private boolean 		inIsDefault = false;
	/**
	 * Public result of parsing: cards are added in reply order, except that a card whose isDefault
	 * text is 1 is inserted at index 0.
	 */
	public ArrayList<UPay_BankCard>arrayBindBankCardList = new ArrayList<UPay_BankCard>();
	private UPay_BankCard	currentBankCard;
	private UPay_User		user;
	
	/**
	 * Only the user is kept; its Name is sent in the request and can be overwritten by login-name
	 * text in the reply.
	 */
	public UPay_6_5_Bind_Bank_Card_List(UPay_User user, String cardNum)
	{
		super();
		application = "GetPanBankBindList.Req";
		this.user = user;
	}
	
	@Override
	public void create_XML_Mid()
	{
		outputXML.append("<loginName>" + escapeXml(user.Name) + "</loginName>");
		outputXML.append("<msgExt></msgExt>");
		outputXML.append("<misc></misc>");
	}

	@Override
	public void startElement(XmlPullParser xpp)
	{
		String tagName = xpp.getName();
		if(tagName.equals("isLoginName"))
			inLoginName = true;
		else if(tagName.equals("list"))
			inList = true;
		else if(tagName.equals("panItem")){
			// A new card is created for each panItem, so the field texts that follow fill only
			// this item.
			currentBankCard = new UPay_BankCard();
			inPanItem = true;
		}
		else if(tagName.equals("bindId"))
			inBindId = true;
		else if(tagName.equals("panType"))
			inPanType = true;
		else if(tagName.equals("panBankId"))
			inPanBankId = true;
		else if(tagName.equals("panBank"))
			inPanBank = true;
		else if(tagName.equals("pan"))
			inPan = true;
		else if(tagName.equals("mobileNumber"))
			inMobileNumber = true;
		else if(tagName.equals("isDefault"))
			inIsDefault = true;
		
		else if(tagName.equals("msgExt"))
			isMsgExt = true;
		else if(tagName.equals("misc"))
			isMisc = true;
		
		else if(tagName.equals("respCode"))
			isRespCode = true;
		else if(tagName.equals("respDesc"))
			isRespDesc = true;
	}

	@Override
	public void endElement(XmlPullParser xpp)
	{
		String tagName = xpp.getName();
		if(tagName.equals("isLoginName"))
			inLoginName = false;
		else if(tagName.equals("list"))
			inList = false;
		else if(tagName.equals("panItem")){
			inPanItem = false;
			
			// the default card goes first
			if (currentBankCard.isDefault.equals("1"))
				arrayBindBankCardList.add(0, currentBankCard);
			else
				arrayBindBankCardList.add(currentBankCard);
			// Dropping the reference keeps the finished card, now held by the list, from being
			// touched by later events.
			currentBankCard = null;
		}
		else if(tagName.equals("bindId"))
			inBindId = false;
		else if(tagName.equals("panType"))
			inPanType = false;
		else if(tagName.equals("panBankId"))
			inPanBankId = false;
		else if(tagName.equals("panBank"))
			inPanBank = false;
		else if(tagName.equals("pan"))
			inPan = false;
		else if(tagName.equals("mobileNumber"))
			inMobileNumber = false;
		else if(tagName.equals("isDefault"))
			inIsDefault = false;
		
		else if(tagName.equals("msgExt"))
			isMsgExt = false;
		else if(tagName.equals("misc"))
			isMisc = false;
		
		else if(tagName.equals("respCode"))
			isRespCode = false;
		else if(tagName.equals("respDesc"))
			isRespDesc = false;
	}

	@Override
	public void textElement(XmlPullParser xpp)
	{
		// The order of the checks matters. The login name is tested first, then list content. Text
		// outside the list goes to codeResult, and text inside the list but outside a panItem is
		// dropped.
		if(inLoginName)
			user.Name = xpp.getText();
		else if(inList){
			if(inPanItem){
				if(inBindId){
					currentBankCard.bindId = xpp.getText();
					Common.logD("bindId", currentBankCard.bindId);
				}
				else if(inPanType){
					currentBankCard.panType = xpp.getText();
					Common.logD("panType", currentBankCard.panType);
				}
				else if(inPanBankId){
					currentBankCard.panBankId = xpp.getText();
					Common.logD("panBankId", currentBankCard.panBankId);
				}
				else if(inPanBank){
					currentBankCard.panBank = xpp.getText();
					Common.logD("panBank", currentBankCard.panBank);
				}
				else if(inPan)
					currentBankCard.pan = xpp.getText().toCharArray();
				else if(inMobileNumber){
					currentBankCard.mobileNumber = xpp.getText();
					Common.logD("MobileNumber", currentBankCard.mobileNumber);
				}
				else if(inIsDefault){
					currentBankCard.isDefault = xpp.getText();
					Common.logD("IsDefault", currentBankCard.isDefault);
				}
			}
		}
		else
			codeResult(xpp.getText());
	}
	
	/**
	 * Each of & < > " ' becomes its XML entity and every other character passes through unchanged;
	 * a null value is written as the text null.
	 */
	private static String escapeXml(Object value)
	{
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
