/*
 * Builds a CommonPay.Req payment request from a user and a merchant order, and reads the reply
 * back into that same order. create_XML_Mid appends the request fields in a fixed order to the
 * inherited outputXML buffer. The password goes in as RSA.encode produces it and the PIN as
 * UPayCrypto.pinBlockChar produces it; every other value passes through escapeXml. Reading the
 * reply uses three handlers for XmlPullParser events: startElement sets the flag for the element
 * being entered, textElement acts on the text under whichever flag is set, and endElement clears
 * that flag. The MerchantOrder given to the constructor is held by reference, so the values
 * written into it here are visible to the caller as well as through getMerchantOrder.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.network.UPayCrypto;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.MerchantOrder;
import com.unionpay.upomp.tbow.utils.RSA;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

public class UPay_7_4_Order_Pay extends MyUPayObject {
    private UPay_User user;
    private MerchantOrder merchantOrder;

    /**
     * Each in* flag is true only between the start and end tags of the reply element of the same
     * name. Only the four cups* flags lead to stored values; the other flags only cause the text
     * to be logged.
     */
    private boolean inPayType = false;
    private boolean inLoginName = false;
    private boolean inMobileNumber = false;
    private boolean inMerchantId = false;
    private boolean inMerchantOrderId = false;
    private boolean inMerchantOrderTime = false;
    private boolean inMerchantOrderAmt = false;
    private boolean inSettleDate = false;
    private boolean inSetlAmt = false;
    private boolean inSetlCurrency = false;
    private boolean inConverRate = false;
    private boolean inCupsQid = false;
    private boolean inCupsTraceNum = false;
    private boolean inCupsTraceTime = false;
    private boolean inCupsRespCode = false;
    
    private String payType = "";
    /**
     * Filled from the reply's cupsQid text, and the same text is copied into
     * merchantOrder.cupsQid. It stays "" when the reply has no cupsQid element.
     */
    public String cupsQid = "";
    
    public UPay_7_4_Order_Pay(String PayType, UPay_User user, MerchantOrder merchantOrder) {
        this.application = "CommonPay.Req";
        this.payType = PayType;
        this.user = user;
        this.merchantOrder = merchantOrder;
        // Cleared so that a description left on a reused order does not survive a reply that
        // carries no respDesc; textElement only writes respDesc when that element arrives.
        this.merchantOrder.respDesc = "";

        this.isSupportCancel = false;
    }

    public String getPayType() {
        return this.payType;
    }

    public UPay_User getUPay_User() {
        return this.user;
    }

    @Override
    public void create_XML_Mid() {
        // String.valueOf turns a null field into the text "null" rather than an empty element. The
        // same holds for every field built this way below, except password and cvn2, which have
        // explicit null branches.
        this.outputXML.append("<payType>").append(escapeXml(String.valueOf(this.payType))).append("</payType>");

        this.outputXML.append("<loginName>").append(escapeXml(String.valueOf(this.user.Name))).append("</loginName>");

        try {
            // A null password produces an empty element. Otherwise the encoded text from
            // RSA.encode is appended as returned.
            if (this.user.Password == null)
                this.outputXML.append("<password></password>");
            else
                this.outputXML.append("<password>").append(RSA.encode(String.valueOf(this.user.Password))).append("</password>");
        }
        catch (Exception e) {
            // A failure from RSA.encode is printed and stops building the request.
            e.printStackTrace();
            // The cause is kept on the wrapper. Because this exception is unchecked, outputXML
            // still holds the payType and loginName elements that were already appended.
            throw new RuntimeException("password encoding failed", e);
        }

        this.outputXML.append("<mobileNumber>").append(escapeXml(String.valueOf(this.user.MobileNumber))).append("</mobileNumber>");

        this.outputXML.append("<mobileMac>").append(escapeXml(String.valueOf(this.user.MobileMac))).append("</mobileMac>");

        this.outputXML.append("<validateCode>").append(escapeXml(String.valueOf(this.user.ValidateCode))).append("</validateCode>");

        this.outputXML.append("<pan>");
        // pan is a char array (Upay_8_1_Get_BankInfo assigns it from toCharArray), so
        // String.valueOf copies its characters into a string before escaping.
        this.outputXML.append(escapeXml(String.valueOf(this.user.pan)));
        this.outputXML.append("</pan>");
        
        // With a null cardPass the request carries an empty <pin></pin>. Otherwise pinBlockChar
        // combines the card number and cardPass into the block that is sent.
        String pin = "";
        if (null != this.user.cardPass) {
        	pin = UPayCrypto.pinBlockChar(this.user.pan, this.user.cardPass);
        }
        this.outputXML.append("<pin>").append(pin).append("</pin>");
        this.outputXML.append("<panDate>").append(escapeXml(String.valueOf(this.user.panDate))).append("</panDate>");

        // A null cvn2 yields an empty element, not the text "null" that the String.valueOf fields
        // would produce.
        if (this.user.cvn2 == null)
            this.outputXML.append("<cvn2></cvn2>");
        else {
            this.outputXML.append("<cvn2>").append(escapeXml(String.valueOf(this.user.cvn2))).append("</cvn2>");
        }

        this.outputXML.append("<merchantName>").append(escapeXml(String.valueOf(this.merchantOrder.Name))).append("</merchantName>");

        this.outputXML.append("<merchantId>").append(escapeXml(String.valueOf(this.merchantOrder.Id))).append("</merchantId>");

        this.outputXML.append("<merchantOrderId>").append(escapeXml(String.valueOf(this.merchantOrder.OrderId))).append("</merchantOrderId>");

        this.outputXML.append("<merchantOrderTime>").append(escapeXml(String.valueOf(this.merchantOrder.OrderTime))).append("</merchantOrderTime>");

        this.outputXML.append("<merchantOrderAmt>").append(escapeXml(String.valueOf(this.merchantOrder.OrderAmt))).append("</merchantOrderAmt>");

        this.outputXML.append("<merchantOrderDesc>").append(escapeXml(String.valueOf(this.merchantOrder.OrderDesc))).append("</merchantOrderDesc>");
        
        this.outputXML.append("<transTimeout>").append(escapeXml(String.valueOf(this.merchantOrder.transTimeout))).append("</transTimeout>");
        
        this.outputXML.append("<backEndUrl>").append(escapeXml(String.valueOf(this.merchantOrder.backEndUrl))).append("</backEndUrl>");        
        
        this.outputXML.append("<sign>").append(escapeXml(String.valueOf(this.merchantOrder.sign))).append("</sign>");
        
        this.outputXML.append("<merchantPublicCert>").append(escapeXml(String.valueOf(this.merchantOrder.PublicCert))).append("</merchantPublicCert>");
        
        // msgExt and misc are always sent empty by this request.
        this.outputXML.append("<msgExt></msgExt>");

        this.outputXML.append("<misc></misc>");
    }

    @Override
    public void startElement(XmlPullParser xpp) {
        // Only the names listed below change state. Any other element name leaves every flag as it
        // was.
        String name = xpp.getName();

        if (name.equals("payType")) {
            this.inPayType = true;
        }
        else if (name.equals("loginName")) {
            this.inLoginName = true;
        }
        else if (name.equals("mobileNumber")) {
            this.inMobileNumber = true;
        }
        else if (name.equals("merchantId")) {
            this.inMerchantId = true;
        }
        else if (name.equals("merchantOrderId")) {
            this.inMerchantOrderId = true;
        }
        else if (name.equals("merchantOrderTime")) {
            this.inMerchantOrderTime = true;
        }
        else if (name.equals("merchantOrderAmt")) {
            this.inMerchantOrderAmt = true;
        }
        else if (name.equals("settleDate")) {
            this.inSettleDate = true;
        }
        else if (name.equals("setlAmt")) {
            this.inSetlAmt = true;
        }
        else if (name.equals("setlCurrency")) {
            this.inSetlCurrency = true;
        }
        else if (name.equals("converRate")) {
            this.inConverRate = true;
        }
        else if (name.equals("cupsQid")) {
            this.inCupsQid = true;
        }
        else if (name.equals("cupsTraceNum")) {
            this.inCupsTraceNum = true;
        }
        else if (name.equals("cupsTraceTime")) {
            this.inCupsTraceTime = true;
        }
        else if (name.equals("cupsRespCode")) {
            this.inCupsRespCode = true;
        }
        else if (name.equals("msgExt")) {
            this.isMsgExt = true;
        }
        else if (name.equals("misc")) {
            this.isMisc = true;
        }
        else if (name.equals("respCode")) {
            this.isRespCode = true;
        }
        else if (name.equals("respDesc"))
            this.isRespDesc = true;
    }

    @Override
    public void endElement(XmlPullParser xpp) {
        // Mirrors startElement name for name, so a flag is set only while its element is open.
        String name = xpp.getName();

        if (name.equals("payType")) {
            this.inPayType = false;
        }
        else if (name.equals("loginName")) {
            this.inLoginName = false;
        }
        else if (name.equals("mobileNumber")) {
            this.inMobileNumber = false;
        }
        else if (name.equals("merchantId")) {
            this.inMerchantId = false;
        }
        else if (name.equals("merchantOrderId")) {
            this.inMerchantOrderId = false;
        }
        else if (name.equals("merchantOrderTime")) {
            this.inMerchantOrderTime = false;
        }
        else if (name.equals("merchantOrderAmt")) {
            this.inMerchantOrderAmt = false;
        }
        else if (name.equals("settleDate")) {
            this.inSettleDate = false;
        }
        else if (name.equals("setlAmt")) {
            this.inSetlAmt = false;
        }
        else if (name.equals("setlCurrency")) {
            this.inSetlCurrency = false;
        }
        else if (name.equals("converRate")) {
            this.inConverRate = false;
        }
        else if (name.equals("cupsQid")) {
            this.inCupsQid = false;
        }
        else if (name.equals("cupsTraceNum")) {
            this.inCupsTraceNum = false;
        }
        else if (name.equals("cupsTraceTime")) {
            this.inCupsTraceTime = false;
        }
        else if (name.equals("cupsRespCode")) {
            this.inCupsRespCode = false;
        }
        else if (name.equals("msgExt")) {
            this.isMsgExt = false;
        }
        else if (name.equals("misc")) {
            this.isMisc = false;
        }
        else if (name.equals("respCode")) {
            this.isRespCode = false;
        }
        else if (name.equals("respDesc"))
            this.isRespDesc = false;
    }

    @Override
    public void textElement(XmlPullParser xpp) {
        // Branches are checked top to bottom, so if two flags were set at once, the earlier one
        // wins. The in* flags are tested before isRespCode, isRespDesc and isMsgExt. Text under
        // misc, or under any unlisted element, is dropped.
        if (this.inPayType)
            Common.logD("PayType", xpp.getText());
        else if (this.inLoginName)
            Common.logD("LoginName", xpp.getText());
        else if (this.inMobileNumber)
            Common.logD("MobileNumber", xpp.getText());
        else if (this.inMerchantId)
            Common.logD("MerchantId", xpp.getText());
        else if (this.inMerchantOrderId)
            Common.logD("MerchantOrderId", xpp.getText());
        else if (this.inMerchantOrderTime)
            Common.logD("MerchantOrderTime", xpp.getText());
        else if (this.inMerchantOrderAmt)
            Common.logD("MerchantOrderAmt", xpp.getText());
        else if (this.inSettleDate)
            Common.logD("SettleDate", xpp.getText());
        else if (this.inSetlAmt)
            Common.logD("SetlAmt", xpp.getText());
        else if (this.inSetlCurrency)
            Common.logD("SetlCurrency", xpp.getText());
        else if (this.inConverRate)
            Common.logD("ConverRate", xpp.getText());
        else if (this.inCupsQid) {
            // The text is stored twice: in this object's public cupsQid and in the shared order.
            this.cupsQid = xpp.getText();
            this.merchantOrder.cupsQid = xpp.getText();
            Common.logD("CupsQid", this.cupsQid);
        }
        else if (this.inCupsTraceNum) {
            // The trace number, trace time and cups response code go only into the shared order,
            // not into fields of this class.
            this.merchantOrder.cupsTraceNum = xpp.getText();
            Common.logD("CupsTraceNum", xpp.getText());
        }
        else if (this.inCupsTraceTime) {
            this.merchantOrder.cupsTraceTime = xpp.getText();
            Common.logD("CupsTraceTime", xpp.getText());
        }
        else if (this.inCupsRespCode) {
            this.merchantOrder.cupsRespCode = xpp.getText();
            Common.logD("CupsRespCode", xpp.getText());
        }
        else if (this.isRespCode) {
            // The response code is copied into the order before it is checked. "0000" sets
            // isRequestOk, "3022" sets isSessionId and "5309" sets isOtherPhoneLogin. Any other
            // code leaves all three unchanged, and nothing in this class sets them back to false.
            this.respCode = xpp.getText();
            this.merchantOrder.respCode = this.respCode;
            if (this.respCode.equals("0000")) {
                this.isRequestOk = true;
            }
            else if (this.respCode.equals("3022")) {
                this.isSessionId = true;
            }
            else if (this.respCode.equals("5309")) {
                this.isOtherPhoneLogin = true;
            }
        }
        else if (this.isRespDesc) {
            // This replaces the "" set in the constructor, so the order carries the server's
            // description only when the reply included one.
            this.respDesc = xpp.getText();
            this.merchantOrder.respDesc = this.respDesc;
        }
        else if (this.isMsgExt)
            this.msgExt = xpp.getText();
    }

    /**
     * Returns the same instance passed to the constructor, now carrying the reply values set in
     * textElement.
     */
    public MerchantOrder getMerchantOrder()
    {
        return this.merchantOrder;
    }

    /**
     * Replaces the five XML special characters with entities, e.g. "A&B<1" becomes "A&amp;B&lt;1".
     * Every caller passes a String.valueOf result, so the input is never null. The builder's
     * length is only an initial capacity, and it grows as entities are added.
     */
    private static String escapeXml(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                // Every other character, including non-ASCII text, is copied through unchanged.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
