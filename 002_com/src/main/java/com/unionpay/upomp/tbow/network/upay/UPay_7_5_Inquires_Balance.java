/*
 * Builds a BalanceEnquiry.Req request from a user's login name, mobile number, card number and PIN
 * block, and reads the balance from the reply into that same user. create_XML_Mid also appends
 * empty placeholders for the reply fields, and for respCode and respDesc. As in the other request
 * classes, startElement and endElement set and clear one flag per known element, and textElement
 * acts on the text under whichever flag is set. Only balance is stored; the login, currency and
 * cups* values are only logged, and any other text goes to the inherited codeResult.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.network.UPayCrypto;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

public class UPay_7_5_Inquires_Balance extends MyUPayObject {
    /**
     * Held by reference. textElement writes balance onto this user, so the caller sees the result
     * through its own reference or through getUPay_User.
     */
    private UPay_User user;

    private boolean inLoginName = false;
    private boolean inMobileNumber = false;
    private boolean inBalance = false;
    private boolean inCurrency = false;
    private boolean inCupsQid = false;
    private boolean inCupsTraceNum = false;
    private boolean inCupsTraceTime = false;
    private boolean inCupsRespCode = false;

    public UPay_7_5_Inquires_Balance(UPay_User user, String payType) {
        this.application = "BalanceEnquiry.Req";

        this.user = user;
    }

    @Override
    public void create_XML_Mid() {
        this.outputXML.append("<loginName>").append(escapeXml(String.valueOf(this.user.Name))).append("</loginName>");
        this.outputXML.append("<mobileNumber>").append(escapeXml(String.valueOf(this.user.MobileNumber))).append("</mobileNumber>");

        this.outputXML.append("<pan>");
        this.outputXML.append(escapeXml(String.valueOf(this.user.pan)));
        this.outputXML.append("</pan>");
        // The PIN block is computed here from pan and cardPass without the null check used in
        // UPay_7_4_Order_Pay, and it is appended as returned.
        String pin = UPayCrypto.pinBlockChar(this.user.pan, this.user.cardPass);
        this.outputXML.append("<pin>").append(pin).append("</pin>");

        // Empty placeholders for the fields the reply fills in. Their order here has no effect on
        // parsing, which goes by element name.
        this.outputXML.append("<balance></balance>");
        this.outputXML.append("<cupsQid></cupsQid>");
        this.outputXML.append("<cupsRespCode></cupsRespCode>");
        this.outputXML.append("<cupsTraceNum></cupsTraceNum>");
        this.outputXML.append("<cupsTraceTime></cupsTraceTime>");
        this.outputXML.append("<currency></currency>");

        this.outputXML.append("<msgExt></msgExt>");
        this.outputXML.append("<misc></misc>");

        this.outputXML.append("<respCode></respCode>");
        this.outputXML.append("<respDesc></respDesc>");
    }

    @Override
    public void startElement(XmlPullParser xpp) {
        String name = xpp.getName();

        // Only the listed names change state. Any other element leaves all flags unchanged.
        if (name.equals("loginName")) {
            this.inLoginName = true;
        }
        else if (name.equals("mobileNumber")) {
            this.inMobileNumber = true;
        }
        else if (name.equals("balance")) {
            this.inBalance = true;
        }
        else if (name.equals("currency")) {
            this.inCurrency = true;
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
        String name = xpp.getName();

        // Mirrors startElement, clearing the flag that the matching start tag set.
        if (name.equals("loginName")) {
            this.inLoginName = false;
        }
        else if (name.equals("mobileNumber")) {
            this.inMobileNumber = false;
        }
        else if (name.equals("balance")) {
            this.inBalance = false;
        }
        else if (name.equals("currency")) {
            this.inCurrency = false;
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
        // There is no branch for isRespCode, isRespDesc, isMsgExt or isMisc. Their text, and any
        // text event arriving while no in* flag is set, falls through to codeResult.
        if (this.inLoginName)
            Common.logD("LoginName", xpp.getText());
        else if (this.inMobileNumber)
            Common.logD("MobileNumber", xpp.getText());
        else if (this.inBalance) {
            // The balance is stored as the raw reply text, with no parsing or currency applied;
            // the currency element is only logged.
            this.user.balance = xpp.getText();
            Common.logD("Balance", xpp.getText());
        }
        else if (this.inCurrency)
            Common.logD("Currency", xpp.getText());
        else if (this.inCupsQid)
            Common.logD("CupsQid", xpp.getText());
        else if (this.inCupsTraceNum)
            Common.logD("CupsTraceNum", xpp.getText());
        else if (this.inCupsTraceTime)
            Common.logD("CupsTraceTime", xpp.getText());
        else if (this.inCupsRespCode)
            Common.logD("CupsRespCode", xpp.getText());
        else
            codeResult(xpp.getText());
    }

    public UPay_User getUPay_User()
    {
        return this.user;
    }

    /**
     * Same five-character escaping as the other request classes, e.g. "a'b" becomes "a&apos;b".
     * Callers always pass a String.valueOf result.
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
                // Characters other than the five listed are copied unchanged.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
