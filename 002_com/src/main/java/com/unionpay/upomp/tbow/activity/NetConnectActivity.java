/*
 * Base activity that runs one network request at a time and handles its loading dialog, timeout
 * exits and the return of a result to the merchant. startNetConnect sets the busy flag, optionally
 * shows the dialog, opens the connection and starts a polling thread. netConnectFinish either
 * shows an exit dialog or calls netConnectProgressCancel, which clears the flag and closes the
 * connection. Static keys, order data and preferences are shared by all subclasses.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.unionpay.upomp.tbow.network.HttpsUtils;
import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.network.UPayCrypto;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.DES3;
import com.unionpay.upomp.tbow.utils.MerchantOrder;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

//此类主要是用于连接网络时实现超时管理
public class NetConnectActivity extends MyBaseActivity{
    public String TAB = "NetConnect_Activity";
	protected static int countTime = 0; // 计数
	protected static String MyKey = "";
	protected static String MyKey1 = "";
	protected static String MyKey2 = "";
	protected static String MyKey3 = "";
	protected static String MyKey4 = "";
	protected static String MyKey5 = "";
	protected static String MyKey6 = "";
	protected static String MyKey7 = "";
	protected static String MyKey8 = "";
	protected static String MyKey9 = "";
	protected static String MySaveKey = "PLACEHOLDER_SAVE_KEY_24B";
	public boolean isProgressDialog = false;	//第一次默认不用
	protected static boolean IsPayCompleteReturn = false;
	protected static MerchantOrder mMerchantOrder; 
	protected static String PayResult = "";
	private android.os.Handler handler = new android.os.Handler();
	/**
	 * Busy flag for the single in-flight request; it is set by startNetConnect and cleared only by
	 * netConnectProgressCancel.
	 */
	public boolean isMessageRuning =false;
	HttpsUtils httpsUtils;
	protected MyUPayObject myUPayObject;	//全局UPayObject ，传递数据
	protected Handler myUI_Handler = new NetConnectMessageHandler(this);
	public void onCreate(Bundle savedInstanceState)   
    {   
        super.onCreate(savedInstanceState);  
    }
	
	/**
	 * Refuses to start while a request is running, toasting a notice and returning false. An
	 * IOException from connection is only logged, so the polling thread still starts and true is
	 * returned.
	 */
	protected boolean startNetConnect(MyUPayObject myUPayObject_temp) {
		if (isMessageRuning) {
			ToastInfoDES3(TextAll.ToastInfoText[38]);
			return false;
		}
		myUPayObject = myUPayObject_temp;
		if (httpsUtils == null) {
			httpsUtils = new HttpsUtils();
		}
		Common.logD("startNetConnect", "start");
		isMessageRuning = true;
		isProgressDialog = myUPayObject.isProgressDialog;
		netConnectProgressStart();
		try {
			httpsUtils.connection(myUPayObject);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 轮询连接状态
		Thread httpsPollThread = new Thread(new HttpStatePoller(this));
		httpsPollThread.start();
		return true;
	}
	
	/**
	 * Any decryption failure yields an empty string rather than an exception.
	 */
	protected static String getTitleName(int id){
		String str = null;
		try {
			str = DES3.decryptDES(TextAll.Text_TitleName[id], MyKey3);
		} catch (Exception e) {
		
			e.printStackTrace();
			str = "";
		}
		return str;
	}
	
	
	
	protected void timeoutManage(){
		
	}
	protected void connectErrorManage(){
		
	}
	
	
	/**
	 * Builds the dialog only if none exists, so repeated calls reuse the open one.
	 */
	protected void netConnectProgressStart() {
		if(!isProgressDialog) // 不使用progressDialog
			return ;
		if (dialog == null) {
			dialog = new Builder(this).create();
			dialog.show();
			// The custom layout is set after show() because AlertDialog installs its own content
			// when it is first shown, which would replace a layout set earlier.
			dialog.getWindow().setContentView(getResourceId("layout", "upomp_tbow_loading_dialog"));
			Button button = (Button) dialog.findViewById(getResourceId("id", "btn_progressBar_dialog"));
			if(myUPayObject.isSupportCancel){	//可取消
				dialog.setCancelable(true);
				dialog.setOnCancelListener(new NetConnectCancelListener(this));
				button.setOnClickListener(new ProgressCancelClickListener(this));
			}
			else {	//不可取消
				button.setVisibility(View.GONE);
				dialog.setCancelable(false);
			}
			
		}

	}
	
	/**
	 * Dismisses the dialog and nulls it so the next start builds a fresh one, clears both flags,
	 * then resets and closes the connection.
	 */
	public void netConnectProgressCancel() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		isMessageRuning = false;
		isProgressDialog = false;
		if (httpsUtils != null) {
			httpsUtils.restartHttpsState();
			httpsUtils.closedConnection();
		}
	}
	
	//connect 结束时的一些处理
	protected void netConnectFinish(){
		
		// timeoutExitDialog already cancels the progress when it shows an exit dialog, so
		// cancelling again is skipped.
		if(timeoutExitDialog()){
			return;
		}
		else {
			netConnectProgressCancel();
		}
	}		
	/**
	 * Returns true after showing a non-cancelable exit dialog for a session timeout or a login
	 * from another device; the timeout is checked first, so it wins when both flags are set.
	 */
	protected boolean timeoutExitDialog(){
		if(myUPayObject.isSessionId){	//登录超时
			
			netConnectProgressCancel();
			Builder builder = new Builder(NetConnectActivity.this);
			AlertDialog dialog = builder.setTitle("提示").
					setMessage("您的操作已经超时，为保证交易安全，请退出后重新操作").
					setPositiveButton("确定", new ExitSystemConfirmListener(NetConnectActivity.this)).
					setCancelable(false).
					show();
			return true;
		}
		else {
			if(myUPayObject.isOtherPhoneLogin){ //其它设备登录
				netConnectProgressCancel();
				Builder builder = new Builder(NetConnectActivity.this);
				AlertDialog dialog = builder.setTitle("提示").
						setMessage(myUPayObject.getRespDesc()+"，将退出支付~").
						setPositiveButton("确定", new ExitSystemDialogListener(NetConnectActivity.this)). 
						setCancelable(false).
						show();
				
				return true;
			} 
			return false;
		}
	}
	/**
	 * Returns the result to the merchant and resets static flags on LoginActivity and
	 * PayResultActivity before finishing.
	 */
	protected void exitSystem(){
		
		retrunMerchant();
		LoginActivity.Tab2UserMainIsLive = false;
		PayResultActivity.LockImageButton = false;
		finish();
	}	

	
	/**
	 * Builds the UpPay.Rsp XML from the static order, creating an empty order if none exists; a
	 * null field appears as the text null. If packageName names a loadable class, that activity is
	 * started with the XML in the extra "xml"; otherwise the XML is kept in PayResult.
	 */
	protected void retrunMerchant(){
		if(mMerchantOrder ==null)
			mMerchantOrder = new MerchantOrder();
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<upomp>");
		sb.append("<application>"+"UpPay."+"Rsp"+"</application>");
		sb.append("<merchantId>"+mMerchantOrder.Id+"</merchantId>");
		sb.append("<merchantOrderId>"+mMerchantOrder.OrderId+"</merchantOrderId>");
		sb.append("<merchantOrderTime>"+mMerchantOrder.OrderTime+"</merchantOrderTime>");
		sb.append("<merchantOrderAmt>"+mMerchantOrder.OrderAmt+"</merchantOrderAmt>");		
		sb.append("<cupsQid>"+mMerchantOrder.cupsQid+"</cupsQid>");
		sb.append("<cupsTraceNum>"+mMerchantOrder.cupsTraceNum+"</cupsTraceNum>");
		sb.append("<cupsTraceTime>"+mMerchantOrder.cupsTraceTime+"</cupsTraceTime>");
		sb.append("<cupsRespCode>"+mMerchantOrder.cupsRespCode+"</cupsRespCode>");
		sb.append("<respCode>"+mMerchantOrder.respCode+"</respCode>");
		sb.append("<respDesc>"+mMerchantOrder.respDesc+"</respDesc>");
		sb.append("</upomp>");
		Intent intent = null;
		if(packageName != null){
			Common.logE("packageName", packageName);
			try {
				intent = new Intent(this, Class.forName(packageName));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				PayResult = sb.toString();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("xml", sb.toString());
			intent.putExtras(bundle);
			startActivity(intent);
			
		} else {
			
			PayResult = sb.toString();
			Common.logE("retrunMerchant -- >> PayResult",PayResult+"");
		}
		
	}
	
	/**
	 * Empty text is ignored and decryption failures show nothing. The toast is posted to the
	 * handler so it runs on the thread that created this activity. The argument must be non-null
	 * because equals is called on it.
	 */
	public void ToastInfoDES3(final String Str){
		if(Str.equals(""))	return ;
		try {
			final String result = DES3.decryptDES(Str, MyKey3);
		handler.post(new Runnable(){      

	        public void run() {     
	        	 Toast mToast = Toast.makeText(getApplicationContext(),null,Toast.LENGTH_SHORT);
					mToast.setText(result);
					mToast.setDuration(2000);
					mToast.show();
	        }  
		}); 	
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	 public void ToastInfo(final String info){
		if(info.equals("")) return;
		try{
			handler.post(new Runnable(){      

			        public void run() {     
			        	Toast mToast = Toast.makeText(getApplicationContext(),null,Toast.LENGTH_SHORT);
					
						mToast.setText(info);
						mToast.setDuration(2000);
						mToast.show();
			        }  
				}); 
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Overwrites a private app file with the message; errors are only logged, and the debug log
	 * runs even when the write failed. Bytes use the platform default charset while readFileData
	 * decodes UTF-8.
	 */
	public void writeFileData(String fileName, String message){
		try {
			FileOutputStream fout = openFileOutput(fileName, MODE_PRIVATE);
			fout.write(message.getBytes());
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Common.logD("writeFileData", message);
	}
	
	/**
	 * Reads a whole private file, sizing the buffer from available() and reading once; any
	 * failure, such as a missing file, returns an empty string.
	 */
	public String readFileData(String fileName){
		try {
			FileInputStream fin = openFileInput(fileName);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			String res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
			return res;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	private AlertDialog dialog;
	
	protected static SharedPreferences share; // 是一个接口
	protected final static String configFileName = "data"; // 这个是名字
	// 保存已经登录用户的用户信息，以空格分隔追加
    protected void saveUserName(String content,String Key){ 
		String dataStr="";
    	// A null content leaves storage unchanged. Otherwise the MyKey9-encoded entry and a space
    	// are appended, so stored "a " plus encoded b becomes "a b ", and duplicates are appended
    	// again.
    	if(content!=null){
    		dataStr = share.getString(Key, "");
    		content = UPayCrypto.encodeMemoryDate(content, MyKey9);
    		dataStr += content+" ";
     		share.edit().putString(Key, dataStr).commit(); 
    	}

    }
    
    /**
     * Trailing empty pieces are dropped by split, so "a b " gives two entries decoded with MyKey9,
     * while an empty store gives one empty entry that is still decoded.
     */
    protected String[] getUserOldInfo(String Key){
		String str[]=null;
		if(share.getString(Key, "")!=null){
			str = share.getString(Key, "").split(" ");
			for(int i=0;i<str.length;i++)
				str[i] = UPayCrypto.decodeMemoryDate(str[i], MyKey9);
			}
		return str;
	}
    
    protected static String[] oldUserName ;
    protected static String[] oldUserMobile ;
    

    public void onMyBackPressed() {
        super.onMyBackPressed();
    }
 



}
