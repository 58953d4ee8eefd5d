/*
 * Holds process-wide static plugin settings such as the bound-card count, feature switches and
 * server timeout. Unset ints read 0, and unset strings and arrays read null.
 */
package com.unionpay.upomp.tbow.network;

public class UPay_Info {
	

	// 当前证书版本
	public static String configVersion = "20110822.0";
	
	// 绑定卡数量
	public static int BindCardCount;
	
	// 是否允许升级
	public static int AllowUpdate;
	
	// 是否允许余额查询
	public static int AllowBalance;
	
	// 可用的支付方式
	public static String[] PaymentMethod;

	// 网络的超时时间
	public static int ServerTimeout;
	
	// 非交易时间
	public static String NoTradeTime;
	
	// 密保问题
	public static String[] SecureQuestion;

}
