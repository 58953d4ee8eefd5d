/*
 * Holds one merchant order as public string fields with defaults, and derives display forms of its
 * time and amount. Callers fill OrderTime and OrderAmt, then call getOrderTime_Show and
 * getOrderAmt_Show, which write into OrderTime_Show and OrderAmt_Show instead of returning a
 * value; the class is Serializable, so an instance can be serialized as a whole.
 */
package com.unionpay.upomp.tbow.utils;

import java.io.Serializable;

public class MerchantOrder implements Serializable {
    public String Name= "示例商户";				// 商户名称
    public String Id= "";						// 商户号
    public String OrderId= "";					// 商户订单号
    public String OrderTime= "";				// 订单时间	格式：yyyyMMddHHmmss
    public String OrderAmt= "1";				// 订单金额	分为单位
    public String OrderDesc= "测试商品霜之哀伤";	// 订单描述
    public String transTimeout= "";				// 订单超时时间yyyyMMddHHmmss
    public String backEndUrl= "http://localhost/";				// 商户后台通知接口
    public String sign= "";						// 订单签名
    public String PublicCert= "";				// 公钥证书
	public String cupsQid = "";					// 交易查询流水号
	public String cupsTraceNum= "";				// 交易查询账单号
	public String cupsTraceTime= "";			// 交易查询账单时间
	public String cupsRespCode= "";				// 交易响应代码

    public String respCode="9001";				// 客户端用响应代码
    public String respDesc="用户退出插件";		// 客户端用响应信息

    public String OrderTime_Show = "";			// 订单日期显示用
    public String OrderAmt_Show = "";			// 订单金额显示用

    /**
     * Requires OrderTime to have at least 14 characters, or substring throws; a value shaped
     * yyyyMMddHHmmss becomes yyyy-MM-dd HH:mm:ss in OrderTime_Show.
     */
    public void getOrderTime_Show() {
    	OrderTime_Show = OrderTime.substring(0, 4) + "-";
    	OrderTime_Show = OrderTime_Show + OrderTime.substring(4, 6) + "-";
    	OrderTime_Show = OrderTime_Show + OrderTime.substring(6, 8) + " ";
    	OrderTime_Show = OrderTime_Show + OrderTime.substring(8, 10) + ":";
    	OrderTime_Show = OrderTime_Show + OrderTime.substring(10, 12) + ":";
    	OrderTime_Show = OrderTime_Show + OrderTime.substring(12, 14);
    }

    /**
     * Treats OrderAmt as a count of cents and puts a decimal point two digits from the right:
     * "12345" gives "123.45元", "12" gives "0.12元", "1" gives "0.01元", and an empty OrderAmt gives
     * "0.0元".
     */
    public void getOrderAmt_Show() {
    	if (OrderAmt.length() > 2) {
        	OrderAmt_Show = OrderAmt.substring(0, OrderAmt.length() - 2);
        	OrderAmt_Show = OrderAmt_Show + "." + OrderAmt.substring(OrderAmt.length() - 2);
    	}
    	else if (OrderAmt.length() == 2) {
    		OrderAmt_Show = "0." + OrderAmt;
    	}
    	else {
    		OrderAmt_Show = "0.0" + OrderAmt;
    	}
    	OrderAmt_Show = OrderAmt_Show + "元";
    }
}
