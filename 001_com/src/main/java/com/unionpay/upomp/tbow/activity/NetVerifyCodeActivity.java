/*
 * Adds a second, separate request channel to NetConnectActivity for verification-code requests,
 * with its own HttpsUtils, request object, running flag and HttpsStatePoller thread, so it can run
 * while the main request is still in progress. It shows no loading dialog. Its finish, cancel and
 * exit-dialog methods follow the base class, checking the session-timeout flag before the
 * other-phone-login flag.
 */
package com.unionpay.upomp.tbow.activity;

import android.app.AlertDialog;
import android.os.Handler;

import com.unionpay.upomp.tbow.network.HttpsUtils;
import com.unionpay.upomp.tbow.network.MyUPayObject;
import com.unionpay.upomp.tbow.utils.Common;
import com.unionpay.upomp.tbow.utils.TextAll;

import java.io.IOException;

public class NetVerifyCodeActivity extends NetConnectActivity {

    /**
     * Kept apart from the base class's private connection, so closing this channel leaves the main
     * channel open.
     */
    private HttpsUtils httpsUtils2;
    protected MyUPayObject myUPayObject_NetVerifyCode;
    public boolean isMessageRuning_NetVerifyCode = false;

    protected Handler myUI_Handler_NetVerifyCode = new VerifyUiHandler(this);

    /**
     * 向HttpsUtils传输请求并建立连接
     */
    protected boolean startNetConnect_NetVerifyCode(MyUPayObject myUPayObject)
    {
        // Checks only this channel's flag, so a main request in progress does not block a
        // verification-code request.
        if(isMessageRuning_NetVerifyCode) {
            ToastInfoDES3(TextAll.ToastInfoText[38]);
            return false;
        }
        this.myUPayObject_NetVerifyCode = myUPayObject;

        if(this.httpsUtils2 == null)
            this.httpsUtils2 = new HttpsUtils();
        Common.logD("startNetConnect", "start");

        isMessageRuning_NetVerifyCode = true;//已经建立消息
        try{
            httpsUtils2.connection(NetVerifyCodeActivity.this.myUPayObject_NetVerifyCode);//消息会话连接
        }catch(IOException e){
            e.printStackTrace();
        }
        // Returns right after starting the poller; the reply is handled outside this call.
        new Thread(new HttpsStatePoller(NetVerifyCodeActivity.this)).start();
        return true;
    }

    /**
     * 结束进度条显示
     */
    public void netConnectProgressCancel_NetVerifyCode()
    {
        // The null check only guards the log call, so this runs even before any request was
        // stored.
        if(myUPayObject_NetVerifyCode == null)
            Common.logI("netConnectProgressCancel", "myUPayObject = null");
        else
        {
            myUPayObject_NetVerifyCode.getApplication().equals("GetBankList.Req");
            Common.logI("netConnectProgressCancel", myUPayObject_NetVerifyCode.getApplication());
        }

        // Clearing the flag lets startNetConnect_NetVerifyCode accept the next request.
        isMessageRuning_NetVerifyCode = false;//中止消息
        if(httpsUtils2 != null)
       {
           httpsUtils2.restartHttpsState();//重置状态
           httpsUtils2.closedConnection();//关闭会话连接
       }
    }

    /**
     * 网络通讯完毕之后的收尾工作
     */
    protected void netConnectFinish_NetVerifyCode()
    {
        boolean isExit = timeoutExitDialog_NetVerifyCode();
        if(isExit) {
            return;
        }

        netConnectProgressCancel_NetVerifyCode();//其他情况，销毁变量
    }

    /**
     * 提示超时操作后退系统
     */
    protected boolean timeoutExitDialog_NetVerifyCode()
    {
        // Reads myUPayObject_NetVerifyCode, so it must run after startNetConnect_NetVerifyCode has
        // stored a request.
        if(myUPayObject_NetVerifyCode.isSessionId)
        {
             netConnectProgressCancel();
             new AlertDialog.Builder(this)
             .setTitle("提示")
             .setMessage("您的操作已经超时，为保证交易安全，请退出后重新操作")
             .setPositiveButton("确定", new NetVerifyTimeoutListener(NetVerifyCodeActivity.this))
             .setCancelable(false)
             .show();
             return true;
        }else if(myUPayObject_NetVerifyCode.isOtherPhoneLogin)
        {
             netConnectProgressCancel();
             new AlertDialog.Builder(this)
             .setTitle("提示")
             .setMessage((new StringBuilder(String.valueOf(myUPayObject_NetVerifyCode.getRespDesc()))).append("，将退出支付~").toString())
             .setPositiveButton("确定", new NetVerifyLoginExitListener(NetVerifyCodeActivity.this))
             .setCancelable(false)
             .show();
             return true;
        }else{
             return false;
        }
    }

    /**
     * 超时处理
     */
    protected void timeoutManage_NetVerifyCode() {
    };

    /**
     * 网络错误处理
     */
    protected void connectErrorManage_NetVerifyCode() {
    }
}
