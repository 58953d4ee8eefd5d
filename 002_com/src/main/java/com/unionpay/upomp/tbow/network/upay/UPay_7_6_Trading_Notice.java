/*
 * Request type with no fields of its own: it adds nothing to outputXML and ignores every start,
 * end and text event in the reply.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.network.MyUPayObject;

import org.xmlpull.v1.XmlPullParser;

public class UPay_7_6_Trading_Notice extends MyUPayObject {
    @Override
    public void create_XML_Mid() {
    }

    @Override
    public void startElement(XmlPullParser xpp) {
    }

    @Override
    public void endElement(XmlPullParser xpp) {
    }

    @Override
    public void textElement(XmlPullParser xpp)
    {
    }
}
