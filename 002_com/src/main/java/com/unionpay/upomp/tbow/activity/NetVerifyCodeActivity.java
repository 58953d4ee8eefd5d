/*
 * Adds a second request channel for verification codes, with its own busy flag, HttpsUtils and
 * request object, so it can run while the inherited main request is active. Unlike startNetConnect
 * it shows no progress dialog and polls with HttpsStatePollingRunnable.
 * netConnectFinish_NetVerifyCode mirrors the parent's finish logic for this channel.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.os.Handler;

import com.unionpay.upomp.tbow.network.HttpsUtils;
import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.io.IOException;

public class NetVerifyCodeActivity extends NetConnectActivity {
	public boolean isMessageRuning_NetVerifyCode = false;
	HttpsUtils httpsUtils2;
	protected MyUPayObject myUPayObject_NetVerifyCode;	//全局UPayObject ，传递数据
	
	/*
	 * 只用于接面的验证码的使用
	 */
	protected Handler myUI_Handler_NetVerifyCode = new NetVerifyCodeMessageHandler(this);
	
	
	/**
	 * Returns false after a busy toast when a code request is already running. Otherwise it starts
	 * the request and returns true even if connection threw, since the IOException is only logged.
	 */
	protected boolean startNetConnect_NetVerifyCode(MyUPayObject myUPayObject_NetVerifyCode_temp ) {
		if (isMessageRuning_NetVerifyCode) {
			ToastInfoDES3(TextAll.ToastInfoText[38]); 
		} else {
			myUPayObject_NetVerifyCode = myUPayObject_NetVerifyCode_temp;
			if (httpsUtils2 == null) {
				httpsUtils2 = new HttpsUtils();
			}
			Common.logD("startNetConnect", "start");
			isMessageRuning_NetVerifyCode = true;
			try {
				httpsUtils2.connection(myUPayObject_NetVerifyCode);
			} catch (IOException e) {
				e.printStackTrace();
			}
			HttpsStatePollingRunnable httpsRun_verifyCode = new HttpsStatePollingRunnable(this);
			Thread httpsPollThread = new Thread(httpsRun_verifyCode);
			httpsPollThread.start();
		
			return true;
		}
		return false;
	}
	
	/**
	 * Clears this channel's busy flag and resets and closes its connection; there is no dialog to
	 * dismiss here.
	 */
	public void netConnectProgressCancel_NetVerifyCode(){
		if(myUPayObject_NetVerifyCode == null)
			Common.logI("netConnectProgressCancel", "myUPayObject = null");
		else {
			if(myUPayObject_NetVerifyCode.getApplication().equals("GetBankList.Req")){
			} 
			Common.logI("netConnectProgressCancel", myUPayObject_NetVerifyCode.getApplication());
		} 
		isMessageRuning_NetVerifyCode = false;
		if (httpsUtils2 != null) {
			httpsUtils2.restartHttpsState();
			httpsUtils2.closedConnection();
		}
	}
	
	
	//connect 结束时的一些处理
	protected void netConnectFinish_NetVerifyCode(){
		if(timeoutExitDialog_NetVerifyCode()){
			return;
		}
		else {
			netConnectProgressCancel_NetVerifyCode();
		}
		
	}
	
	protected void timeoutManage_NetVerifyCode(){
		
	}
	protected void connectErrorManage_NetVerifyCode(){
		
	}
	
	
	
	
	/**
	 * Runs the same exit-dialog checks as timeoutExitDialog, reading this channel's response.
	 * Either exit path tears down the inherited main channel via netConnectProgressCancel, leaving
	 * this channel's busy flag set.
	 */
	protected boolean timeoutExitDialog_NetVerifyCode(){
		if(myUPayObject_NetVerifyCode.isSessionId){	//登录超时
			
			netConnectProgressCancel();
			Builder builder = new Builder(NetVerifyCodeActivity.this);
			AlertDialog dialog = builder.setTitle("提示").
					setMessage("您的操作已经超时，为保证交易安全，请退出后重新操作").
					setPositiveButton("确定", 	new ConfirmExitListener(this)).
					setCancelable(false).
					show();
			return true;
		}
		else {
			if(myUPayObject_NetVerifyCode.isOtherPhoneLogin){ //其它设备登录
				netConnectProgressCancel();
				Builder builder = new Builder(NetVerifyCodeActivity.this);
				AlertDialog dialog = builder.setTitle("提示").
						setMessage(myUPayObject_NetVerifyCode.getRespDesc()+"，将退出支付~").
						setPositiveButton("确定", new ExitOnDismissListener(this)). 
						setCancelable(false).
						show();
				return true;
			}
			return false;
		}
	}

}
