/*
 * Builds a GetBankInfo.Req request from a user's card number and validate code, and copies card
 * details from the reply back onto that same user. create_XML_Mid appends pan and validateCode,
 * then empty msgExt and misc elements. startElement and endElement set and clear a flag for each
 * known reply element. textElement writes pan, panType and panBank onto the user, drops payTips,
 * msgExt and misc text, and hands any other text to the inherited codeResult.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.UPay_User;

import org.xmlpull.v1.XmlPullParser;

public class Upay_8_1_Get_BankInfo extends MyUPayObject {

    /**
     * Held by reference, so the pan, panType and panBank written in textElement change the
     * caller's user object.
     */
    private UPay_User user;

    private boolean inPan = false;
    private boolean inPanType = false;
    private boolean inPanBank = false;
    private boolean inPayTips = false;

    public Upay_8_1_Get_BankInfo(UPay_User user) {
        this.user    = user;
        application = "GetBankInfo.Req";
    }  

    @Override
    public void create_XML_Mid() {
        this.outputXML.append("<pan>");
        // pan is a char array, so String.valueOf builds a string from its characters before
        // escaping.
        this.outputXML.append(escapeXml(String.valueOf(this.user.pan)));
        this.outputXML.append("</pan>");
        this.outputXML.append("<validateCode>").append(escapeXml(String.valueOf(this.user.ValidateCode))).append("</validateCode>");
        this.outputXML.append("<msgExt></msgExt>");
        this.outputXML.append("<misc></misc>");
    }

    @Override
    public void startElement(XmlPullParser xpp) {
        String name = xpp.getName();

        // Only these names change state. An unknown element leaves every flag as it was.
        if (name.equals("pan")) {
            this.inPan = true;
        }
        else if (name.equals("panType")) {
            this.inPanType = true;
        }
        else if (name.equals("panBank")) {
            this.inPanBank = true;
        }
        else if (name.equals("payTips")) {
            this.inPayTips = true;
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

        // Clears the flag set by the matching start tag.
        if (name.equals("pan")) {
            this.inPan = false;
        }
        else if (name.equals("panType")) {
            this.inPanType = false;
        }
        else if (name.equals("panBank")) {
            this.inPanBank = false;
        }
        else if (name.equals("payTips")) {
            this.inPayTips = false;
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
        // The reply's pan replaces the user's card number, e.g. the text 1234 becomes the char
        // array {'1','2','3','4'}. respCode and respDesc have no branch of their own, so their
        // text reaches codeResult through the final else.
        if (this.inPan)
            this.user.pan = xpp.getText().toCharArray();
        else if (this.inPanType)
            this.user.panType = xpp.getText();
        else if (this.inPanBank)
            this.user.panBank = xpp.getText();
        else if (this.inPayTips) {
            // ignored
        }
        else if (this.isMsgExt) {
            // ignored
        }
        else if (this.isMisc) {
            // ignored
        }
        else
            codeResult(xpp.getText());
    }

    /**
     * Escapes &, <, >, " and ' as entities, e.g. "1<2" becomes "1&lt;2". Callers pass
     * String.valueOf results, so the input is not null.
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
                // Any other character is copied through as is.
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
